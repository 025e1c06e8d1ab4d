/*
 * Binds the dialog_alarm_station_info layout to final non-null fields: a title, apply and cancel
 * buttons, a logo and a close image, a NestedScrollView, four text views for description, name,
 * phone and type, and two guidelines. Both inflate overloads inflate that layout without
 * attaching, optionally add the root to a given parent, and pass it to bind. bind looks up all
 * twelve children in a fixed order and builds the binding only when every one is found. The first
 * missing id ends the search and is reported by resource name. The fields are final, so a binding
 * stays tied to the views it was built from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogSoltaVoInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final ImageView ivSoltaVoLogo;

  @NonNull
  public final ImageView ivDialogDeleteClose;

  /**
   * bind searches every level below the root, so a view nested inside nscrlMain is found just as a
   * direct child is.
   */
  @NonNull
  public final NestedScrollView nscrlMain;

  @NonNull
  public final TextView tvSoltaVoDescription;

  @NonNull
  public final TextView tvSoltaVoName;

  @NonNull
  public final TextView tvSoltaVoPhone;

  @NonNull
  public final TextView tvSoltaVoType;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor takes the twelve views in the same order that bind looks them up and stores
   * them without checks. Calling it directly skips the missing-view guarantee that bind gives.
   */
  public DialogSoltaVoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply, @NonNull Button btnCancel, @NonNull Guideline guideline17,
      @NonNull Guideline guideline18, @NonNull ImageView ivSoltaVoLogo,
      @NonNull ImageView ivDialogDeleteClose, @NonNull NestedScrollView nscrlMain,
      @NonNull TextView tvSoltaVoDescription, @NonNull TextView tvSoltaVoName,
      @NonNull TextView tvSoltaVoPhone, @NonNull TextView tvSoltaVoType,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.ivSoltaVoLogo = ivSoltaVoLogo;
    this.ivDialogDeleteClose = ivDialogDeleteClose;
    this.nscrlMain = nscrlMain;
    this.tvSoltaVoDescription = tvSoltaVoDescription;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvSoltaVoPhone = tvSoltaVoPhone;
    this.tvSoltaVoType = tvSoltaVoType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoltaVoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoltaVoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by the addView below, so
    // the view handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.dialog_alarm_station_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoltaVoInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by resource name.
    int id;
    // Any null lookup breaks out with id left at the failing id. So the code after the block runs
    // only on failure, and the return inside runs only when all twelve views exist.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      // ivSoltaVoLogo is checked before ivDialogDeleteClose, so with both missing the exception
      // names ivSoltaVoLogo.
      id = R.id.ivSoltaVoLogo;
      ImageView ivSoltaVoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSoltaVoLogo == null) {
        break missingId;
      }

      id = R.id.ivDialogDeleteClose;
      ImageView ivDialogDeleteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogDeleteClose == null) {
        break missingId;
      }

      id = R.id.nscrlMain;
      NestedScrollView nscrlMain = ViewBindings.findChildViewById(rootView, id);
      if (nscrlMain == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoDescription;
      TextView tvSoltaVoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoDescription == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoName;
      TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoName == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoPhone;
      TextView tvSoltaVoPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoPhone == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoType;
      TextView tvSoltaVoType = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoType == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // after all twelve lookups have passed.
      return new DialogSoltaVoInfoBinding((ConstraintLayout) rootView, btnApply, btnCancel,
          guideline17, guideline18, ivSoltaVoLogo, ivDialogDeleteClose, nscrlMain,
          tvSoltaVoDescription, tvSoltaVoName, tvSoltaVoPhone, tvSoltaVoType,
          tvTitle);
    }
    // For example, if tvSoltaVoPhone is absent, the exception reads "Missing required view
    // with ID: org.dorbezo.ismcpro:id/tvSoltaVoPhone".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
