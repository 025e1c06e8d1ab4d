/*
 * Gives typed, non-null references to the views of the fragment_application_creation layout, so
 * callers need no repeated findViewById lookups. Both inflate overloads lead into bind. bind finds
 * every required child under the root and passes them to the constructor only when all are
 * present. A caller that already inflated the root can call bind directly. Every field is final
 * and set once, so an instance matches exactly one inflated tree and must be rebuilt if that tree
 * is replaced.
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
 * Implements ViewBinding so generic code can reach the root through getRoot without knowing which
 * layout this is.
 */
public final class FragmentApplicationCreationBinding implements ViewBinding {
  /**
   * Holds the root itself, which bind receives as the view to search rather than finding it by ID
   * among the children.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ButtonProgress btnProgressAction;

  /**
   * The Guideline fields draw nothing and only anchor constraints, yet bind still requires each
   * one, so removing any of them from the layout makes bind throw.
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
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout linearLayout6;

  /**
   * Each TextInputLayout field is the wrapper, not the text field; entered text is reached through
   * getEditText(), which returns null if the wrapper has no edit child.
   */
  @NonNull
  public final TextInputLayout tilAccount;

  @NonNull
  public final TextInputLayout tilLocation;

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

  public FragmentApplicationCreationBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnCancel, @NonNull ButtonProgress btnProgressAction,
      @NonNull Guideline glEditFieldEnd, @NonNull Guideline glEditFieldStart,
      @NonNull Guideline glPidEditTop, @NonNull ImageView ivSoltaVo, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout linearLayout6, @NonNull TextInputLayout tilAccount,
      @NonNull TextInputLayout tilLocation, @NonNull TextInputLayout tilNote,
      @NonNull TextInputLayout tilPhone, @NonNull TextView tvAdditionalFields,
      @NonNull TextView tvSoltaVoName, @NonNull TextView tvPanelInfo) {
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.btnProgressAction = btnProgressAction;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.ivSoltaVo = ivSoltaVo;
    this.ivBack = ivBack;
    this.linearLayout6 = linearLayout6;
    this.tilAccount = tilAccount;
    this.tilLocation = tilLocation;
    this.tilNote = tilNote;
    this.tilPhone = tilPhone;
    this.tvAdditionalFields = tvAdditionalFields;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvPanelInfo = tvPanelInfo;
  }

  /**
   * Returns the same ConstraintLayout object the constructor received, the top of the tree that
   * holds every other field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentApplicationCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout_* attributes have no parent LayoutParams to be
    // resolved against, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while leaving attachment to the step below; parent may be null only when attachToParent
    // is false, because addView would otherwise be called on null.
    View root = inflater.inflate(R.layout.fragment_application_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be this layout's top ConstraintLayout, and the lookups search beneath it, not
   * the root itself; a root of another type fails the cast with ClassCastException, but only after
   * every child has been found.
   */
  @NonNull
  public static FragmentApplicationCreationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks past the return with id still set to the ID it tried; for example, if
    // tilNote is absent, id equals R.id.tilNote when the break runs, and that resource's name ends
    // up in the message.
    missingId: {
      // The order of these lookups decides which ID gets reported when several views are missing,
      // because only the first absent one in this sequence is named.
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

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.tilAccount;
      TextInputLayout tilAccount = ViewBindings.findChildViewById(rootView, id);
      if (tilAccount == null) {
        break missingId;
      }

      id = R.id.tilLocation;
      TextInputLayout tilLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilLocation == null) {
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

      // Reached only when every lookup succeeded, so all constructor arguments are non-null here.
      return new FragmentApplicationCreationBinding((ConstraintLayout) rootView, btnCancel,
          btnProgressAction, glEditFieldEnd, glEditFieldStart, glPidEditTop, ivSoltaVo, ivBack,
          linearLayout6, tilAccount, tilLocation, tilNote, tilPhone, tvAdditionalFields,
          tvSoltaVoName, tvPanelInfo);
    }
    // getResourceName gives the fully qualified form package:id/entry, and it throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means the caller learns which required view the layout lacks, instead of
    // getting a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
