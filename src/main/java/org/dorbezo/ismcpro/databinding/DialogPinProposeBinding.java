/*
 * Binds the dialog_pin_propose layout: a LinearLayout root with cancel and confirm buttons and a
 * close image. inflate creates the views and hands the root to bind. bind finds each child by id
 * in a fixed order and returns a binding only when all three exist. The constructor and rootView
 * are private, so instances come only from inflate or bind, and the root is reached through
 * getRoot.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogPinProposeBinding implements ViewBinding {
  /**
   * Private, unlike the public views; getRoot is the only way to reach the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivDialogDeleteClose;

  private DialogPinProposeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull ImageView ivDialogDeleteClose) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.ivDialogDeleteClose = ivDialogDeleteClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPinProposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPinProposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately below, and only
    // when asked.
    View root = inflater.inflate(R.layout.dialog_pin_propose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPinProposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its id first, so a failed check leaves the labelled block with that id
      // still set, which is how the message below names the view.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivDialogDeleteClose;
      ImageView ivDialogDeleteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogDeleteClose == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast needs the layout's root to be a
      // LinearLayout.
      return new DialogPinProposeBinding((LinearLayout) rootView, btnCancel, btnConfirm,
          ivDialogDeleteClose);
    }
    // With btnConfirm absent, for example, the message ends with its resource name and the cancel
    // button found earlier is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
