/*
 * Binds item_battery, a ConstraintLayout row of one CardView, eight ImageViews and four TextViews.
 * inflate creates the row and passes its root to bind. bind resolves all thirteen children by ID
 * in declaration order, stopping at the first absent one and throwing a NullPointerException that
 * names it. The fields, the constructor parameters and the lookups follow the same order, so
 * adding a view means changing all three together.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ItemBatteryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cvBattery;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBypass;

  @NonNull
  public final ImageView ivClosedState;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final ImageView ivPowerNo;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final ImageView ivTamper;

  @NonNull
  public final ImageView ivTemperature;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDevice;

  @NonNull
  public final TextView tvSignal;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Arguments are positional, and most share the ImageView or TextView type, so swapping two of
   * them still compiles but assigns the wrong view to a field.
   */
  public ItemBatteryBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvBattery,
      @NonNull ImageView ivBattery, @NonNull ImageView ivBypass, @NonNull ImageView ivClosedState,
      @NonNull ImageView ivDevice, @NonNull ImageView ivPowerNo, @NonNull ImageView ivSignal,
      @NonNull ImageView ivTamper, @NonNull ImageView ivTemperature, @NonNull TextView tvBattery,
      @NonNull TextView tvDevice, @NonNull TextView tvSignal, @NonNull TextView tvTemperature) {
    this.rootView = rootView;
    this.cvBattery = cvBattery;
    this.ivBattery = ivBattery;
    this.ivBypass = ivBypass;
    this.ivClosedState = ivClosedState;
    this.ivDevice = ivDevice;
    this.ivPowerNo = ivPowerNo;
    this.ivSignal = ivSignal;
    this.ivTamper = ivTamper;
    this.ivTemperature = ivTemperature;
    this.tvBattery = tvBattery;
    this.tvDevice = tvDevice;
    this.tvSignal = tvSignal;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters; attachment happens
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBatteryBinding bind(@NonNull View rootView) {
    // Updated before each lookup; once a lookup returns null, the labeled break leaves it pointing
    // at that view.
    int id;
    missingId: {
      // Thirteen lookups run in this order. If ivSignal is the first one missing, the six views
      // before it are found, the remaining six are skipped, and the message names ivSignal.
      id = R.id.cvBattery;
      CardView cvBattery = ViewBindings.findChildViewById(rootView, id);
      if (cvBattery == null) {
        break missingId;
      }

      id = R.id.ivBattery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.ivBypass;
      ImageView ivBypass = ViewBindings.findChildViewById(rootView, id);
      if (ivBypass == null) {
        break missingId;
      }

      id = R.id.ivClosedState;
      ImageView ivClosedState = ViewBindings.findChildViewById(rootView, id);
      if (ivClosedState == null) {
        break missingId;
      }

      id = R.id.ivDevice;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.ivPowerNo;
      ImageView ivPowerNo = ViewBindings.findChildViewById(rootView, id);
      if (ivPowerNo == null) {
        break missingId;
      }

      id = R.id.ivSignal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.ivTamper;
      ImageView ivTamper = ViewBindings.findChildViewById(rootView, id);
      if (ivTamper == null) {
        break missingId;
      }

      id = R.id.ivTemperature;
      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvDevice;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      id = R.id.tvSignal;
      TextView tvSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvSignal == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The argument order must match the
      // constructor exactly, and the root cast throws ClassCastException if the layout root is not
      // a ConstraintLayout.
      return new ItemBatteryBinding((ConstraintLayout) rootView, cvBattery, ivBattery, ivBypass,
          ivClosedState, ivDevice, ivPowerNo, ivSignal, ivTamper, ivTemperature, tvBattery,
          tvDevice, tvSignal, tvTemperature);
    }
    // id is the first ID that was not found. getResourceName gives its full name, for example
    // "org.dorbezo.ismcpro:id/ivBypass".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
