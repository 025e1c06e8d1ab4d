/*
 * Wraps the views of the dialog_fragment_error layout so callers reach them through typed fields
 * instead of repeated id lookups. Either inflate overload creates the layout and passes its root
 * to bind, which finds each of six child views by id and builds the object. bind can also be
 * called directly on a view inflated elsewhere. If any expected child is absent, bind throws a
 * NullPointerException naming the first missing id instead of returning a partly filled binding.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogFragmentErrorBinding implements ViewBinding {
  /**
   * Root of the layout as handed to bind, returned unchanged by getRoot; the six other fields are
   * its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final ImageButton ivCloseImage;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvErrorTitle;

  public DialogFragmentErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClose,
      @NonNull ImageButton ivClose, @NonNull ImageButton ivCloseImage, @NonNull ImageView ivError,
      @NonNull TextView tvDescription, @NonNull TextView tvErrorTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivClose = ivClose;
    this.ivCloseImage = ivCloseImage;
    this.ivError = ivError;
    this.tvDescription = tvDescription;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater would otherwise return parent instead of
    // the layout root, and bind would then search the wrong view; parent is still passed so the
    // root gets layout parameters suited to it.
    View root = inflater.inflate(R.layout.dialog_fragment_error, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseImage;
      ImageButton ivCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseImage == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogFragmentErrorBinding((ConstraintLayout) rootView, btnClose, ivClose,
          ivCloseImage, ivError, tvDescription, tvErrorTitle);
    }
    // Example: if btnClose is found but ivClose is not, id still holds R.id.ivClose when the block
    // is left, so the message names ivClose and the four later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
