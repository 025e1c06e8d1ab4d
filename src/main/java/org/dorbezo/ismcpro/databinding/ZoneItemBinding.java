/*
 * Holds typed references to the name label and switch of the zone_item layout, which has a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind. bind
 * looks up both children by ID and either returns the holder or throws naming the one that is
 * missing.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ZoneItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvZoneName;

  @NonNull
  public final Switch zoneSwitch;

  public ZoneItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvZoneName,
      @NonNull Switch zoneSwitch) {
    this.rootView = rootView;
    this.tvZoneName = tvZoneName;
    this.zoneSwitch = zoneSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding by hand keeps the binding's root the inflated view. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.zone_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZoneItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // tvZoneName is checked first, so if both children are absent the error names tvZoneName.
    missingId: {
      id = R.id.tvZoneName;
      TextView tvZoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvZoneName == null) {
        break missingId;
      }

      id = R.id.zoneSwitch;
      Switch zoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (zoneSwitch == null) {
        break missingId;
      }

      // The root cast runs after both lookups succeed, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ZoneItemBinding((ConstraintLayout) rootView, tvZoneName, zoneSwitch);
    }
    // Reached only by a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
