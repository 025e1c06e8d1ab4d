/*
 * Binds the empty-groups layout, which needs only an error image and a description text under a
 * ConstraintLayout root. inflate builds the tree and hands it to bind, which looks up both
 * children by ID and throws with the name of the first one not found.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ActivityEmptyGroupsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ImageView errorImg;

  /**
   * The parameter order here (image, text, root) differs from the field order and from the other
   * bindings, which take the root first, so direct callers must follow this order.
   */
  public ActivityEmptyGroupsBinding(@NonNull ImageView errorImg,
      @NonNull TextView errorDescription, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.errorDescription = errorDescription;
    this.errorImg = errorImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmptyGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmptyGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_empty_groups, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmptyGroupsBinding bind(@NonNull View rootView) {
    int id;
    // errorDescription is checked before errorImg, so when both are absent the message names
    // errorDescription.
    missingId: {
      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorImg;
      ImageView errorImg = ViewBindings.findChildViewById(rootView, id);
      if (errorImg == null) {
        break missingId;
      }

      // The arguments are reordered here to fit the constructor's image-first signature.
      return new ActivityEmptyGroupsBinding(errorImg, errorDescription, (ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
