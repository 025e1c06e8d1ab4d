/*
 * Supplies the accessibility description for the hour chip. After the parent delegate sets up the
 * click action, it formats the model's display hour into an hour-suffix string, using the 24-hour
 * resource when format is 1 and the 12-hour one otherwise.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.R;

/** An accessibility service delegate specifically for accessibility focused hour view. */
public final class k_2$d extends ClickActionDelegate{
  
  public final TimeModel model;
  
  public k_2$d(Context context, int activateResId, TimeModel model){
    super(context, activateResId);
    this.model=model;
    }
  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info){
    super.onInitializeAccessibilityNodeInfo(host, info);
    Resources res=host.getResources();
    // Format 1 is the 24 hour clock.
    int suffixId=model.format==1 ? R.string.material_hour_24h_suffix : R.string.material_hour_suffix;
// The hour comes from getHourForDisplay rather than a raw stored field. The description is rebuilt
// on every node initialization, so it reflects the model at that moment.
String currentValue=String.valueOf(model.getHourForDisplay());
info.setContentDescription(res.getString(suffixId, currentValue));
    }
  }
