/*
 * Gives typed access to the dialog_failed_group_command layout: a root ConstraintLayout plus a
 * Button, an ImageButton, an ImageView, two TextViews and a plain View, each in a public final
 * field. Its members work like those of the failed-command binding, but the button is bound from
 * R.id.btnAction. Both inflate overloads inflate unattached, optionally add the root to a parent,
 * and then pass it to bind. bind requires every child and throws on the first one it cannot find.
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

public final class DialogFailedGroupCommandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up under R.id.btnAction, so the layout must use that id for its button or bind throws.
   */
  @NonNull
  public final Button btnAction;

  /**
   * Must be an ImageButton or a subclass in the layout; a different view class under this id makes
   * bind throw a ClassCastException.
   */
  @NonNull
  public final ImageButton ivCloseImage;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewClose;

  /**
   * Takes the views in the same order bind supplies them and stores each one unchecked.
   */
  public DialogFailedGroupCommandBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull ImageButton ivCloseImage, @NonNull ImageView ivError,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull View viewClose) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.ivCloseImage = ivCloseImage;
    this.ivError = ivError;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFailedGroupCommandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static DialogFailedGroupCommandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the returned view is the layout root, which bind expects.
    View root = inflater.inflate(R.layout.dialog_failed_group_command, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only if rootView is a ConstraintLayout and every child id resolves.
   */
  @NonNull
  public static DialogFailedGroupCommandBinding bind(@NonNull View rootView) {
    // Holds the id of the last lookup, so the message after a break names the first view not
    // found.
    int id;
    missingId: {
      // Example: if btnAction is missing, the first lookup breaks at once and the error names
      // btnAction, whatever else is missing.
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // Arguments follow constructor order; three are TextView or View, so a swap would compile
      // but bind the wrong views.
      return new DialogFailedGroupCommandBinding((ConstraintLayout) rootView, btnAction,
          ivCloseImage, ivError, tvDescription, tvTitle, viewClose);
    }
    // Turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
