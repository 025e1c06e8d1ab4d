/*
 * Binds the dialog_group_state_warning layout: a confirm button, two guidelines, two images and
 * two texts are found by id under the root and stored in final fields. inflate builds the layout
 * and delegates to bind, which also works on a view inflated elsewhere. bind tries the seven ids
 * in order, from btnConfirm to tvWarningTitle. It returns a complete binding, or throws a
 * NullPointerException naming the first id that has no matching view.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogGroupStateWarningBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout and returned by getRoot; the other fields
   * are its descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivGroupState;

  @NonNull
  public final TextView tvProblemsInfo;

  @NonNull
  public final TextView tvWarningTitle;

  public DialogGroupStateWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull ImageView ivDialogClose, @NonNull ImageView ivGroupState,
      @NonNull TextView tvProblemsInfo, @NonNull TextView tvWarningTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.ivDialogClose = ivDialogClose;
    this.ivGroupState = ivGroupState;
    this.tvProblemsInfo = tvProblemsInfo;
    this.tvWarningTitle = tvWarningTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupStateWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupStateWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the returned view is the layout root, not parent; parent only
    // shapes the layout parameters.
    View root = inflater.inflate(R.layout.dialog_group_state_warning, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupStateWarningBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      // findChildViewById returns null when no descendant of rootView has this id; that null
      // triggers the break below rather than being stored.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.ivDialogClose;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.ivGroupState;
      ImageView ivGroupState = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupState == null) {
        break missingId;
      }

      id = R.id.tvProblemsInfo;
      TextView tvProblemsInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemsInfo == null) {
        break missingId;
      }

      id = R.id.tvWarningTitle;
      TextView tvWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws a ClassCastException, even after
      // all seven children were found.
      return new DialogGroupStateWarningBinding((ConstraintLayout) rootView, btnConfirm,
          guideline17, guideline18, ivDialogClose, ivGroupState, tvProblemsInfo, tvWarningTitle);
    }
    // Example: with btnConfirm and both guidelines present but ivDialogClose missing, id holds
    // R.id.ivDialogClose here, and ivGroupState and the two texts are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
