/*
 * Binds the view_dialog_success layout: a ConstraintLayout root holding two ImageViews and a
 * TextView, with the root exposed both as rootView and as clDialogSuccess. inflate inflates the
 * layout and passes the root to bind. bind casts the root, then looks up imageView12,
 * ivDialogSuccessClose and tvTitle in that order. It throws NullPointerException naming the first
 * id that is missing.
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

public final class ViewDialogSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Always identical to rootView, because bind assigns it from the cast root and not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout clDialogSuccess;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView ivDialogSuccessClose;

  @NonNull
  public final TextView tvTitle;

  public ViewDialogSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogSuccess, @NonNull ImageView imageView12,
      @NonNull ImageView ivDialogSuccessClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDialogSuccess = clDialogSuccess;
    this.imageView12 = imageView12;
    this.ivDialogSuccessClose = ivDialogSuccessClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogSuccessBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      // Casting before any lookup means a root of the wrong type fails with ClassCastException
      // even when every child is present.
      ConstraintLayout clDialogSuccess = (ConstraintLayout) rootView;

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.ivDialogSuccessClose;
      ImageView ivDialogSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogSuccessClose == null) {
        break missingId;
      }

      // Last of the three lookups, so it is reported only when imageView12 and
      // ivDialogSuccessClose were both found. With several views absent, the earliest in order is
      // the one named.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each failed lookup left the block
      // earlier.
      return new ViewDialogSuccessBinding((ConstraintLayout) rootView, clDialogSuccess, imageView12,
          ivDialogSuccessClose, tvTitle);
    }
    // Resolves the id left by the failed lookup to its full resource name, such as one ending in
    // ":id/tvTitle", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
