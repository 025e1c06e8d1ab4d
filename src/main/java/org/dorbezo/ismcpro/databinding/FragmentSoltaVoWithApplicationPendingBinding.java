/*
 * Binds the view tree of R.layout.fragment_alarm_station_with_application_pending to typed final
 * fields: a view-application button, two FieldView rows, three guidelines, three images, an inner
 * ConstraintLayout, a Space and four text views. inflate builds that tree and passes its root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves all fifteen
 * children in a fixed sequence and throws a NullPointerException naming the first one that is
 * missing. Only when every lookup succeeds does it call the constructor, and nothing is reassigned
 * after construction.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

public final class FragmentSoltaVoWithApplicationPendingBinding implements ViewBinding {
  /**
   * This is the root passed into bind, and getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnViewApplication;

  @NonNull
  public final FieldView fieldViewPersonalAccount;

  @NonNull
  public final FieldView fieldViewSupport;

  @NonNull
  public final Guideline glEditFieldEnd;

  @NonNull
  public final Guideline glEditFieldStart;

  @NonNull
  public final Guideline glPidEditTop;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final ImageView ivSoltaVo;

  @NonNull
  public final ImageView ivArrowBack;

  @NonNull
  public final ConstraintLayout linearLayout6;

  /**
   * Even a Space, which draws nothing, is required: bind fails if the layout has no view with this
   * id.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView tvSoltaVoName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPhone;

  /**
   * Assigns the sixteen references as given. Non-null arguments are ensured by bind, not checked
   * here.
   */
  public FragmentSoltaVoWithApplicationPendingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnViewApplication, @NonNull FieldView fieldViewPersonalAccount,
      @NonNull FieldView fieldViewSupport, @NonNull Guideline glEditFieldEnd,
      @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
      @NonNull ImageView imageView9, @NonNull ImageView ivSoltaVo,
      @NonNull ImageView ivArrowBack, @NonNull ConstraintLayout linearLayout6,
      @NonNull Space spacer, @NonNull TextView textView17, @NonNull TextView tvSoltaVoName,
      @NonNull TextView tvDescription, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.btnViewApplication = btnViewApplication;
    this.fieldViewPersonalAccount = fieldViewPersonalAccount;
    this.fieldViewSupport = fieldViewSupport;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.imageView9 = imageView9;
    this.ivSoltaVo = ivSoltaVo;
    this.ivArrowBack = ivArrowBack;
    this.linearLayout6 = linearLayout6;
    this.spacer = spacer;
    this.textView17 = textView17;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvDescription = tvDescription;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoltaVoWithApplicationPendingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no parent LayoutParams and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoltaVoWithApplicationPendingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root comes back rather than parent. parent, when
    // given, still supplies its LayoutParams.
    View root = inflater.inflate(R.layout.fragment_alarm_station_with_application_pending, parent, false);
    // Attaching happens only on request and only after inflation, so bind below always receives
    // the inflated root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoltaVoWithApplicationPendingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource ID that is reported.
    int id;
    // Any null lookup jumps past the constructor to the throw, with id left at the view just
    // tried. Lookups follow declaration order: if both spacer and tvPhone are missing, spacer is
    // reached eleventh and is the one reported, and tvPhone is never searched.
    missingId: {
      id = R.id.btnViewApplication;
      // findChildViewById looks only beneath rootView and returns the match typed as this
      // variable.
      Button btnViewApplication = ViewBindings.findChildViewById(rootView, id);
      if (btnViewApplication == null) {
        break missingId;
      }

      id = R.id.fieldViewPersonalAccount;
      FieldView fieldViewPersonalAccount = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewPersonalAccount == null) {
        break missingId;
      }

      id = R.id.fieldViewSupport;
      FieldView fieldViewSupport = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSupport == null) {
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

      id = R.id.imageView9;
      ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.ivSoltaVo;
      ImageView ivSoltaVo = ViewBindings.findChildViewById(rootView, id);
      if (ivSoltaVo == null) {
        break missingId;
      }

      id = R.id.ivArrowBack;
      ImageView ivArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoName;
      TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only after all fifteen views were found. The cast throws ClassCastException if the
      // root of the layout is not a ConstraintLayout.
      return new FragmentSoltaVoWithApplicationPendingBinding((ConstraintLayout) rootView,
          btnViewApplication, fieldViewPersonalAccount, fieldViewSupport, glEditFieldEnd,
          glEditFieldStart, glPidEditTop, imageView9, ivSoltaVo, ivArrowBack, linearLayout6,
          spacer, textView17, tvSoltaVoName, tvDescription, tvPhone);
    }
    // The message uses the resource name rather than the number, so the missing id can be found in
    // the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
