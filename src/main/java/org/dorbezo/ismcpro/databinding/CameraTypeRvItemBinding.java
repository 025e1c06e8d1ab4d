/*
 * Binds the camera_type_rv_item layout to a ConstraintLayout root and its only required child, the
 * tvCameraType text view. The inflate overloads inflate the layout and delegate to bind, which
 * throws if the text view is missing.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class CameraTypeRvItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCameraType;

  public CameraTypeRvItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCameraType) {
    this.rootView = rootView;
    this.tvCameraType = tvCameraType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTypeRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTypeRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not given to the inflater. Passing false here and calling addView below
    // means the returned view is the inflated layout itself, not the parent it was added to.
    View root = inflater.inflate(R.layout.camera_type_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTypeRvItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.tvCameraType;
      TextView tvCameraType = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraType == null) {
        break missingId;
      }

      // With one required child, this return is reached only when tvCameraType is found. Even
      // then, the cast throws ClassCastException if the root is not a ConstraintLayout.
      return new CameraTypeRvItemBinding((ConstraintLayout) rootView, tvCameraType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
