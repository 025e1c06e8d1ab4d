/*
 * Holds typed references to the image, radio button and text views of the
 * view_temparature_radiobutton layout, which has a ConstraintLayout root. The inflate overloads
 * build the layout and hand the root to bind. bind resolves each child by ID and either returns
 * the filled holder or throws naming the first child it could not find. A caller that inflated the
 * layout some other way can call bind directly.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ViewTemparatureRadiobuttonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSensor;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvName;

  public ViewTemparatureRadiobuttonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSensor, @NonNull RadioButton radioButton,
      @NonNull TextView tvDescription, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivSensor = ivSensor;
    this.radioButton = radioButton;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemparatureRadiobuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemparatureRadiobuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView means the returned binding always
    // wraps the inflated root, not the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_temparature_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTemparatureRadiobuttonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On a break, id names the missing child. For example, a layout lacking tvDescription exits
    // after radioButton succeeded, and tvName is never looked up.
    missingId: {
      id = R.id.ivSensor;
      ImageView ivSensor = ViewBindings.findChildViewById(rootView, id);
      if (ivSensor == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast runs only once all four children exist, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ViewTemparatureRadiobuttonBinding((ConstraintLayout) rootView, ivSensor,
          radioButton, tvDescription, tvName);
    }
    // Converts the failing ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
