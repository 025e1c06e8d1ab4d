/*
 * Gives typed access to the dialog_filter_events layout: a root ConstraintLayout, two Buttons,
 * five CheckBoxes, three Guidelines, an ImageView and a TextView, each held in a public final
 * field. Both inflate overloads inflate the layout unattached, optionally add it to a parent, and
 * then hand the root to bind. bind, which also accepts a root inflated elsewhere, looks up each
 * child by id in declaration order and builds the binding only when all of them are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogFilterEventsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnEditFieldAction;

  /**
   * chkbxActions to chkbxRestores are five independent CheckBox references, and bind requires
   * every one of them.
   */
  @NonNull
  public final CheckBox chkbxActions;

  @NonNull
  public final CheckBox chkbxAlarms;

  @NonNull
  public final CheckBox chkbxArm;

  @NonNull
  public final CheckBox chkbxIssues;

  @NonNull
  public final CheckBox chkbxRestores;

  /**
   * The three Guidelines are required: if one is removed from the layout, bind fails for its id.
   */
  @NonNull
  public final Guideline glEditFieldEnd;

  @NonNull
  public final Guideline glEditFieldStart;

  @NonNull
  public final Guideline glPidEditTop;

  /**
   * Typed as Button, so the view found under R.id.includeBtnEditFieldCancel must be a Button or a
   * subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final Button includeBtnEditFieldCancel;

  @NonNull
  public final ImageView ivEditFieldClose;

  @NonNull
  public final TextView tvEditFieldTitle;

  public DialogFilterEventsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnEditFieldAction, @NonNull CheckBox chkbxActions,
      @NonNull CheckBox chkbxAlarms, @NonNull CheckBox chkbxArm, @NonNull CheckBox chkbxIssues,
      @NonNull CheckBox chkbxRestores, @NonNull Guideline glEditFieldEnd,
      @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
      @NonNull Button includeBtnEditFieldCancel, @NonNull ImageView ivEditFieldClose,
      @NonNull TextView tvEditFieldTitle) {
    this.rootView = rootView;
    this.btnEditFieldAction = btnEditFieldAction;
    this.chkbxActions = chkbxActions;
    this.chkbxAlarms = chkbxAlarms;
    this.chkbxArm = chkbxArm;
    this.chkbxIssues = chkbxIssues;
    this.chkbxRestores = chkbxRestores;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.includeBtnEditFieldCancel = includeBtnEditFieldCancel;
    this.ivEditFieldClose = ivEditFieldClose;
    this.tvEditFieldTitle = tvEditFieldTitle;
  }

  /**
   * Narrows the return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root gets no layout params from a parent.
   */
  @NonNull
  public static DialogFilterEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at parent.addView with a NullPointerException.
   */
  @NonNull
  public static DialogFilterEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root, so the right view reaches bind.
    View root = inflater.inflate(R.layout.dialog_filter_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since the final return casts it; a lookup is made for
   * each of the twelve children.
   */
  @NonNull
  public static DialogFilterEventsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so after a break it still holds the missing one.
    int id;
    // Any break skips the return and reaches the throw below; this labeled block is the only
    // failure route for a missing view.
    missingId: {
      // Example: if only glPidEditTop is missing, the eight earlier lookups succeed, the ninth
      // returns null, and the message names glPidEditTop.
      id = R.id.btnEditFieldAction;
      // The variable's declared type sets the cast. A view with this id but the wrong class throws
      // a ClassCastException here instead of the missing-view error.
      Button btnEditFieldAction = ViewBindings.findChildViewById(rootView, id);
      if (btnEditFieldAction == null) {
        break missingId;
      }

      id = R.id.chkbxActions;
      CheckBox chkbxActions = ViewBindings.findChildViewById(rootView, id);
      if (chkbxActions == null) {
        break missingId;
      }

      id = R.id.chkbxAlarms;
      CheckBox chkbxAlarms = ViewBindings.findChildViewById(rootView, id);
      if (chkbxAlarms == null) {
        break missingId;
      }

      id = R.id.chkbxArm;
      CheckBox chkbxArm = ViewBindings.findChildViewById(rootView, id);
      if (chkbxArm == null) {
        break missingId;
      }

      id = R.id.chkbxIssues;
      CheckBox chkbxIssues = ViewBindings.findChildViewById(rootView, id);
      if (chkbxIssues == null) {
        break missingId;
      }

      id = R.id.chkbxRestores;
      CheckBox chkbxRestores = ViewBindings.findChildViewById(rootView, id);
      if (chkbxRestores == null) {
        break missingId;
      }

      id = R.id.glEditFieldEnd;
      Guideline glEditFieldEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEditFieldEnd == null) {
        break missingId;
      }

      id = R.id.glEditFieldStart;
      Guideline glEditFieldStart = ViewBindings.findChildViewById(rootView, id);
      if (glEditFieldStart == null) {
        break missingId;
      }

      id = R.id.glPidEditTop;
      Guideline glPidEditTop = ViewBindings.findChildViewById(rootView, id);
      if (glPidEditTop == null) {
        break missingId;
      }

      id = R.id.includeBtnEditFieldCancel;
      Button includeBtnEditFieldCancel = ViewBindings.findChildViewById(rootView, id);
      if (includeBtnEditFieldCancel == null) {
        break missingId;
      }

      id = R.id.ivEditFieldClose;
      ImageView ivEditFieldClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldClose == null) {
        break missingId;
      }

      id = R.id.tvEditFieldTitle;
      TextView tvEditFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFieldTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor. The five CheckBoxes share a type, so a swap
      // would compile but bind the wrong boxes.
      return new DialogFilterEventsBinding((ConstraintLayout) rootView, btnEditFieldAction,
          chkbxActions, chkbxAlarms, chkbxArm, chkbxIssues, chkbxRestores, glEditFieldEnd,
          glEditFieldStart, glPidEditTop, includeBtnEditFieldCancel, ivEditFieldClose,
          tvEditFieldTitle);
    }
    // Resolves the id to its package:type/entry name. This throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
