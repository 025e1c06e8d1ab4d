/*
 * Binds the views of the camera_item layout into one object with typed, non-null fields for the
 * camera icon, two settings images and the camera name. Callers either inflate the layout through
 * one of the inflate overloads, which both end in bind, or pass an already inflated root to bind
 * directly. bind stops at the first missing view and throws, so a returned binding always has
 * every field set.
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

public final class CameraItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraIcon;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivSettingsImage;

  @NonNull
  public final TextView tvCameraName;

  public CameraItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCameraIcon,
      @NonNull ImageView ivSettings, @NonNull ImageView ivSettingsImage,
      @NonNull TextView tvCameraName) {
    this.rootView = rootView;
    this.ivCameraIcon = ivCameraIcon;
    this.ivSettings = ivSettings;
    this.ivSettingsImage = ivSettingsImage;
    this.tvCameraName = tvCameraName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it. Attaching
    // is done by the explicit addView below, so the inflater never attaches the view itself and
    // always returns the inflated root.
    View root = inflater.inflate(R.layout.camera_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it. The
    // one-argument inflate passes null and false, so it never reaches this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.ivCameraIcon;
      ImageView ivCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraIcon == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivSettingsImage;
      ImageView ivSettingsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsImage == null) {
        break missingId;
      }

      id = R.id.tvCameraName;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type makes bind
      // throw ClassCastException after all four lookups succeed.
      return new CameraItemBinding((ConstraintLayout) rootView, ivCameraIcon, ivSettings,
          ivSettingsImage, tvCameraName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
