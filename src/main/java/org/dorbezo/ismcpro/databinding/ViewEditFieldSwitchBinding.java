/*
 * Holds typed references to the views of the view_edit_field_switch layout, whose root is a
 * ConstraintLayout. The inflate overloads create the layout and pass its root to bind. bind looks
 * up the children by ID in a fixed order and stops at the first one that is absent, then throws
 * with that child's resource name. Unlike the plain edit-field holder, cardField here is a
 * separate child found by ID rather than the root itself.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ViewEditFieldSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardField;

  @NonNull
  public final ImageView ivEditFieldLineBottom;

  @NonNull
  public final ImageView ivEditFieldLineTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Switch switchAction;

  @NonNull
  public final TextView tvEditFieldName;

  @NonNull
  public final TextView tvHint;

  public ViewEditFieldSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardField, @NonNull ImageView ivEditFieldLineBottom,
      @NonNull ImageView ivEditFieldLineTop, @NonNull ProgressBar progressBar,
      @NonNull Switch switchAction, @NonNull TextView tvEditFieldName, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.cardField = cardField;
    this.ivEditFieldLineBottom = ivEditFieldLineBottom;
    this.ivEditFieldLineTop = ivEditFieldLineTop;
    this.progressBar = progressBar;
    this.switchAction = switchAction;
    this.tvEditFieldName = tvEditFieldName;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditFieldSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater only uses parent to build layout params, because attachment is done by hand
   * below. A true attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static ViewEditFieldSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_field_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditFieldSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup sets id before searching. If progressBar and tvHint are both missing, id still
    // holds R.id.progressBar when the block exits, so only that child is reported.
    missingId: {
      id = R.id.cardField;
      // findChildViewById searches beneath the root, so the root view cannot satisfy this lookup
      // even if it carries the same ID.
      CardView cardField = ViewBindings.findChildViewById(rootView, id);
      if (cardField == null) {
        break missingId;
      }

      id = R.id.ivEditFieldLineBottom;
      ImageView ivEditFieldLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldLineBottom == null) {
        break missingId;
      }

      id = R.id.ivEditFieldLineTop;
      ImageView ivEditFieldLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldLineTop == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.switchAction;
      Switch switchAction = ViewBindings.findChildViewById(rootView, id);
      if (switchAction == null) {
        break missingId;
      }

      id = R.id.tvEditFieldName;
      TextView tvEditFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFieldName == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast only after every child was found. A root of the wrong type therefore
      // surfaces as ClassCastException instead of the missing-view error.
      return new ViewEditFieldSwitchBinding((ConstraintLayout) rootView, cardField,
          ivEditFieldLineBottom, ivEditFieldLineTop, progressBar, switchAction, tvEditFieldName,
          tvHint);
    }
    // Reached only through a break, so id names the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
