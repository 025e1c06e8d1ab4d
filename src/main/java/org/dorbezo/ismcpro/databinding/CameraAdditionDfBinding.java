/*
 * Binds a layout holding a close image, a RecyclerView and a title text under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind, which finds the three children by ID in
 * order and throws a NullPointerException naming the first one absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class CameraAdditionDfBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseImage;

  /**
   * Only the reference is bound; no adapter or layout manager is set here, so the caller attaches
   * them before the list can show items.
   */
  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final TextView tvTitle;

  public CameraAdditionDfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseImage, @NonNull RecyclerView rvTypes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCloseImage = ivCloseImage;
    this.rvTypes = rvTypes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraAdditionDfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraAdditionDfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only for layout params here; attaching, if asked for, happens
    // below.
    View root = inflater.inflate(R.layout.camera_addition_df, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraAdditionDfBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the return and goes to the throw, and id then holds the failed lookup. For
    // example, with ivCloseImage present and rvTypes absent, the message names rvTypes and tvTitle
    // is never looked up.
    missingId: {
      id = R.id.ivCloseImage;
      ImageView ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.rvTypes;
      RecyclerView rvTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvTypes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that is
      // checked only after all three children are found.
      return new CameraAdditionDfBinding((ConstraintLayout) rootView, ivCloseImage, rvTypes,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
