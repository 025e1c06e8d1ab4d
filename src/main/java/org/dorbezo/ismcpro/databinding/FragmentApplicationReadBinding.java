/*
 * Holds typed references to the views of the fragment_application_read layout, whose content
 * children are plain TextView and ImageView objects, plus one ButtonProgress and no
 * TextInputLayout. inflate builds the tree and hands its root to bind. bind finds each required
 * child, and only when all fifteen are present, root included, does it construct the object.
 * Fields are final, so an instance describes one inflated tree for its whole life.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Implementing ViewBinding exposes the root through getRoot to code that only knows the interface.
 */
public final class FragmentApplicationReadBinding implements ViewBinding {
  /**
   * The root is passed in as the search origin, not found by ID, so no lookup exists for it in
   * bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ButtonProgress btnProgressAction;

  /**
   * These Guidelines only position other views, yet bind treats each as required; a layout without
   * one makes bind throw.
   */
  @NonNull
  public final Guideline glEditFieldEnd;

  @NonNull
  public final Guideline glEditFieldStart;

  @NonNull
  public final Guideline glPidEditTop;

  /**
   * Resolved by ID like every other field; the binding only fixes its type as ImageView and says
   * nothing about what it shows.
   */
  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView ivSoltaVo;

  @NonNull
  public final ImageView ivArrowBack;

  @NonNull
  public final ConstraintLayout linearLayout6;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView tvSoltaVoName;

  /**
   * These TextView fields take content through setText; unlike the TextInputLayout fields of the
   * other bindings here, there is no wrapped edit field to read back from.
   */
  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvPanelInfo;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Assignment only, with no validation, so non-null values must already be guaranteed by the
   * caller, as bind does.
   */
  public FragmentApplicationReadBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ButtonProgress btnProgressAction, @NonNull Guideline glEditFieldEnd,
      @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
      @NonNull ImageView imageView10, @NonNull ImageView ivSoltaVo,
      @NonNull ImageView ivArrowBack, @NonNull ConstraintLayout linearLayout6,
      @NonNull TextView textView18, @NonNull TextView tvSoltaVoName,
      @NonNull TextView tvLocation, @NonNull TextView tvNote, @NonNull TextView tvPanelInfo,
      @NonNull TextView tvPhoneNumber) {
    this.rootLayout = rootLayout;
    this.btnProgressAction = btnProgressAction;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.imageView10 = imageView10;
    this.ivSoltaVo = ivSoltaVo;
    this.ivArrowBack = ivArrowBack;
    this.linearLayout6 = linearLayout6;
    this.textView18 = textView18;
    this.tvSoltaVoName = tvSoltaVoName;
    this.tvLocation = tvLocation;
    this.tvNote = tvNote;
    this.tvPanelInfo = tvPanelInfo;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  /**
   * Returns the exact root object the constructor received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentApplicationReadBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the XML root's layout_* attributes are not resolved into LayoutParams,
    // and the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for LayoutParams, with attachToRoot false; attachment
    // happens below, so attachToParent true with a null parent would call addView on null.
    View root = inflater.inflate(R.layout.fragment_application_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment, if requested, has already happened, so a missing child throws after the root has
    // joined parent.
    return bind(root);
  }

  /**
   * Searches beneath rootView for each ID, then casts rootView to ConstraintLayout at
   * construction; a root of another type throws ClassCastException only after every child lookup
   * succeeds.
   */
  @NonNull
  public static FragmentApplicationReadBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Breaking out of this block skips the return and leaves id on the failed lookup; for example,
    // if tvNote is missing, id is R.id.tvNote and the exception names it.
    missingId: {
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

      // As with every lookup here, this one runs in a fixed sequence, so if several views are
      // absent only the earliest in this order gets reported.
      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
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

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.tvSoltaVoName;
      TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoltaVoName == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tvPanelInfo;
      TextView tvPanelInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Every local is non-null by this point, since any null would have broken out of the block
      // above.
      return new FragmentApplicationReadBinding((ConstraintLayout) rootView, btnProgressAction,
          glEditFieldEnd, glEditFieldStart, glPidEditTop, imageView10, ivSoltaVo, ivArrowBack,
          linearLayout6, textView18, tvSoltaVoName, tvLocation, tvNote, tvPanelInfo,
          tvPhoneNumber);
    }
    // Produces the fully qualified package:id/entry name; an id unknown to the resources would
    // throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so a layout that lacks a required view fails with
    // that name rather than producing a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
