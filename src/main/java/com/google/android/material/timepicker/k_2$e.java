/*
 * Builds the minute chip's accessibility description each time its node is initialized, putting
 * the model's current minute into the minute-suffix string after the parent delegate's
 * click-action setup.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

/** An accessibility service delegate specifically for accessibility focused minute view. */
public final class k_2$e extends ClickActionDelegate{
  
  public final TimeModel model;
  
  public k_2$e(Context context, int activateResId, TimeModel model){
    super(context, activateResId);
    this.model=model;
    }
  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info){
    super.onInitializeAccessibilityNodeInfo(host, info);
    Resources res=host.getResources();
    // String.valueOf adds no padding, so minute 5 is read as "5", while the text field shows "05".
    String currentDescription=res.getString(R.string.material_minute_suffix, String.valueOf(model.minute));
info.setContentDescription(currentDescription);
    }
  }
