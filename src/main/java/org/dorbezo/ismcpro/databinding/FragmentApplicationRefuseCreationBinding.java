/*
 * Binds the fragment_application_refuse_creation layout into typed fields: a plain Button, a
 * ButtonProgress, two TextInputLayout wrappers, text and image views, and layout guides. Either
 * inflate overload creates the tree and passes its root to bind. bind locates each required child
 * and builds the object only when none is missing, otherwise it throws naming the first absent ID.
 * All fields are final, so the instance stays tied to the one tree it was bound from.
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

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Implementing ViewBinding lets interface-only code obtain the root via getRoot.
 */
public final class FragmentApplicationRefuseCreationBinding implements ViewBinding {
  /**
   * The root is the view bind searches under, so it is supplied directly instead of being found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ButtonProgress btnProgressAction;

  /**
   * The Guidelines draw nothing and only anchor constraints, but bind requires all three, so
   * deleting one from the layout breaks binding.
   */
  @NonNull
  public final Guideline glEditFieldEnd;

  @NonNull
  public final Guideline glEditFieldStart;

  @NonNull
  public final Guideline glPidEditTop;

  @NonNull
  public final ImageView ivSoltaVo;

  @NonNull
  public final ConstraintLayout linearLayout6;

  /**
   * Only two TextInputLayout wrappers are bound in this layout; their text comes from
   * getEditText(), which may return null if a wrapper has no edit child.
   */
  @NonNull
  public final TextInputLayout tilNote;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvAdditionalFields;

  @NonNull
  public final TextView tvSoltaVoName;

  @NonNull
  public final TextView tvPanelInfo;

  public FragmentApplicationRefuseCreationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnCancel, @NonNull ButtonProgress btnProgressAction,
      @NonNull Guideline glEditFieldEnd, @NonNull Guideline glEditFieldStart,
      @NonNull Guideline glPidEditTop, @NonNull ImageView ivSoltaVo,
      @NonNull ConstraintLayout linearLayout6, @NonNull TextInputLayout tilNote,
      @NonNull TextInputLayout tilPhone, @NonNull TextView tvAdditionalFields,
      @NonNull TextView tvSoltaVoName, @NonNull TextView tvPanelInfo) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnProgressAction = btnProgressAction;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.ivSoltaVo = ivSoltaVo;
    this.linearLayout6 = linearLayout6;
    this.tilNote = tilNote;
    this.tilPhone = tilPhone;
    this.tvAdditionalFields = tvAdditionalFields;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvPanelInfo = tvPanelInfo;
  }

  /**
   * Returns the root exactly as given to the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentApplicationRefuseCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the XML root's layout_* attributes are not turned into LayoutParams, and
    // the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationRefuseCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the LayoutParams; the manual addView below
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_application_refuse_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a lookup failure throws with the root already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the layout's top ConstraintLayout, because the constructor call casts it; any
   * other type throws ClassCastException after all lookups pass.
   */
  @NonNull
  public static FragmentApplicationRefuseCreationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A break leaves id on the last ID tried; for example, if tilPhone is absent, id holds
    // R.id.tilPhone and that name reaches the message.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the earliest one
      // here is reported.
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnProgressAction;
      ButtonProgress btnProgressAction = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressAction == null) {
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

      id = R.id.ivSoltaVo;
      ImageView ivSoltaVo = ViewBindings.findChildViewById(rootView, id);
      if (ivSoltaVo == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.tilNote;
      TextInputLayout tilNote = ViewBindings.findChildViewById(rootView, id);
      if (tilNote == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvAdditionalFields;
      TextView tvAdditionalFields = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalFields == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoName;
      TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoName == null) {
        break missingId;
      }

      id = R.id.tvPanelInfo;
      TextView tvPanelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelInfo == null) {
        break missingId;
      }

      // Reached only after all twelve child lookups return non-null values.
      return new FragmentApplicationRefuseCreationBinding((ConstraintLayout) rootView, btnCancel,
          btnProgressAction, glEditFieldEnd, glEditFieldStart, glPidEditTop, ivSoltaVo,
          linearLayout6, tilNote, tilPhone, tvAdditionalFields, tvSoltaVoName, tvPanelInfo);
    }
    // Converts the numeric ID into its fully qualified package:id/entry name; an unknown id would
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Naming the missing resource in the exception shows exactly which required view the inflated
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
