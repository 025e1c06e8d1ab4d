/*
 * Binds the dialog_group_state_alternative layout, holding twenty-four child views beside the
 * root: three ImageButtons, one Button, three ProgressBars, eleven TextViews, two ImageViews, two
 * Guidelines, a Barrier and a nested ConstraintLayout. inflate builds the layout and passes its
 * root to bind. bind looks the ids up in the alphabetical order of their names, from
 * barrierButtons to tvTimeLeft, and stops at the first one with no matching view. On success every
 * field is non-null and fixed for the life of the binding; on failure no binding is made and a
 * NullPointerException names that id.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogGroupStateAlternativeBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns exactly this object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierButtons;

  @NonNull
  public final ImageButton btnArmFull;

  @NonNull
  public final ImageButton btnArmPart;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageButton btnDisarm;

  /**
   * Found among the root's descendants, since findChildViewById skips the root itself, so it is
   * always a separate object from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clSos;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGroupState;

  @NonNull
  public final ProgressBar pbArmAway;

  @NonNull
  public final ProgressBar pbArmStay;

  @NonNull
  public final ProgressBar pbDisarm;

  @NonNull
  public final TextView tvArmFullHint;

  @NonNull
  public final TextView tvArmStayHint;

  @NonNull
  public final TextView tvDisarmHint;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupState;

  @NonNull
  public final TextView tvGroupWarnings;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final TextView tvSecondaryHint;

  @NonNull
  public final TextView tvSos;

  @NonNull
  public final TextView tvTimeLeft;

  /**
   * Parameters follow the field order, and the constructor is public, so a binding can be built
   * from views already at hand without the id checks bind performs.
   */
  public DialogGroupStateAlternativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierButtons, @NonNull ImageButton btnArmFull,
      @NonNull ImageButton btnArmPart, @NonNull Button btnClose, @NonNull ImageButton btnDisarm,
      @NonNull ConstraintLayout clSos, @NonNull Guideline guideline17,
      @NonNull Guideline guideline18, @NonNull ImageView ivClose, @NonNull ImageView ivGroupState,
      @NonNull ProgressBar pbArmAway, @NonNull ProgressBar pbArmStay, @NonNull ProgressBar pbDisarm,
      @NonNull TextView tvArmFullHint, @NonNull TextView tvArmStayHint,
      @NonNull TextView tvDisarmHint, @NonNull TextView tvGroupName, @NonNull TextView tvGroupState,
      @NonNull TextView tvGroupWarnings, @NonNull TextView tvHint, @NonNull TextView tvMainHint,
      @NonNull TextView tvSecondaryHint, @NonNull TextView tvSos, @NonNull TextView tvTimeLeft) {
    this.rootView = rootView;
    this.barrierButtons = barrierButtons;
    this.btnArmFull = btnArmFull;
    this.btnArmPart = btnArmPart;
    this.btnClose = btnClose;
    this.btnDisarm = btnDisarm;
    this.clSos = clSos;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.ivClose = ivClose;
    this.ivGroupState = ivGroupState;
    this.pbArmAway = pbArmAway;
    this.pbArmStay = pbArmStay;
    this.pbDisarm = pbDisarm;
    this.tvArmFullHint = tvArmFullHint;
    this.tvArmStayHint = tvArmStayHint;
    this.tvDisarmHint = tvDisarmHint;
    this.tvGroupName = tvGroupName;
    this.tvGroupState = tvGroupState;
    this.tvGroupWarnings = tvGroupWarnings;
    this.tvHint = tvHint;
    this.tvMainHint = tvMainHint;
    this.tvSecondaryHint = tvSecondaryHint;
    this.tvSos = tvSos;
    this.tvTimeLeft = tvTimeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupStateAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root comes back detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupStateAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root bind expects; a true flag here
    // would make LayoutInflater return parent instead.
    View root = inflater.inflate(R.layout.dialog_group_state_alternative, parent, false);
    // Attaching after inflation requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupStateAlternativeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.barrierButtons;
      // A Barrier is matched like any visible view, so a layout without barrierButtons fails here
      // even though it only positions other views.
      Barrier barrierButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierButtons == null) {
        break missingId;
      }

      id = R.id.btnArmFull;
      ImageButton btnArmFull = ViewBindings.findChildViewById(rootView, id);
      if (btnArmFull == null) {
        break missingId;
      }

      id = R.id.btnArmPart;
      ImageButton btnArmPart = ViewBindings.findChildViewById(rootView, id);
      if (btnArmPart == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnDisarm;
      ImageButton btnDisarm = ViewBindings.findChildViewById(rootView, id);
      if (btnDisarm == null) {
        break missingId;
      }

      id = R.id.clSos;
      // The result is cast to ConstraintLayout, so if the view with this id is of another class,
      // bind fails with a ClassCastException, not the missing-view exception.
      ConstraintLayout clSos = ViewBindings.findChildViewById(rootView, id);
      if (clSos == null) {
        break missingId;
      }

      id = R.id.guideline17;
      // Both guidelines are required; a layout lacking guideline18 but having guideline17 leaves
      // id at R.id.guideline18 when the block is left.
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGroupState;
      ImageView ivGroupState = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupState == null) {
        break missingId;
      }

      id = R.id.pbArmAway;
      // The three progress bars are checked one after another; if pbArmAway and pbDisarm are both
      // missing, only pbArmAway is reported, and pbDisarm shows up only after pbArmAway is
      // restored.
      ProgressBar pbArmAway = ViewBindings.findChildViewById(rootView, id);
      if (pbArmAway == null) {
        break missingId;
      }

      id = R.id.pbArmStay;
      ProgressBar pbArmStay = ViewBindings.findChildViewById(rootView, id);
      if (pbArmStay == null) {
        break missingId;
      }

      id = R.id.pbDisarm;
      ProgressBar pbDisarm = ViewBindings.findChildViewById(rootView, id);
      if (pbDisarm == null) {
        break missingId;
      }

      id = R.id.tvArmFullHint;
      TextView tvArmFullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvArmFullHint == null) {
        break missingId;
      }

      id = R.id.tvArmStayHint;
      TextView tvArmStayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvArmStayHint == null) {
        break missingId;
      }

      id = R.id.tvDisarmHint;
      TextView tvDisarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDisarmHint == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvGroupState;
      TextView tvGroupState = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupState == null) {
        break missingId;
      }

      id = R.id.tvGroupWarnings;
      TextView tvGroupWarnings = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupWarnings == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMainHint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = R.id.tvSecondaryHint;
      TextView tvSecondaryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHint == null) {
        break missingId;
      }

      id = R.id.tvSos;
      TextView tvSos = ViewBindings.findChildViewById(rootView, id);
      if (tvSos == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order; eleven of them are TextViews, so
      // swapping two still compiles but would store each view in the other's field.
      return new DialogGroupStateAlternativeBinding((ConstraintLayout) rootView, barrierButtons,
          btnArmFull, btnArmPart, btnClose, btnDisarm, clSos, guideline17, guideline18, ivClose,
          ivGroupState, pbArmAway, pbArmStay, pbDisarm, tvArmFullHint, tvArmStayHint, tvDisarmHint,
          tvGroupName, tvGroupState, tvGroupWarnings, tvHint, tvMainHint, tvSecondaryHint, tvSos,
          tvTimeLeft);
    }
    // The label holds only the lookups, so control reaches this point only through a break, with
    // id set to the first missing view; getResourceName renders it as package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
