/*
 * Turns the fragment_service layout into an object with one typed final field per required view.
 * inflate builds the view tree from the layout resource, can attach it to a parent, and then hands
 * the root to bind. bind looks up each child by id in a fixed order. It builds the binding only
 * when all eight are found; otherwise it throws a NullPointerException naming the first id that
 * was not found. getRoot gives the caller the layout root to host.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

public final class FragmentServiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldViewContract;

  @NonNull
  public final FieldView fieldViewJalvaNex;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ProgressBar pbFields;

  public FragmentServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldViewContract, @NonNull FieldView fieldViewJalvaNex,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline glTop,
      @NonNull ImageView ivBackButton, @NonNull ConstraintLayout linearLayout,
      @NonNull ProgressBar pbFields) {
    this.rootView = rootView;
    this.fieldViewContract = fieldViewContract;
    this.fieldViewJalvaNex = fieldViewJalvaNex;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
    this.pbFields = pbFields;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params that
    // suit the parent; attaching, if asked, is done by the addView just below.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw after this block with id still holding the failing id;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.fieldViewContract;
      FieldView fieldViewContract = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewContract == null) {
        break missingId;
      }

      id = R.id.fieldViewJalvaNex;
      FieldView fieldViewJalvaNex = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewJalvaNex == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pbFields;
      ProgressBar pbFields = ViewBindings.findChildViewById(rootView, id);
      if (pbFields == null) {
        break missingId;
      }

      // Lookups stop at the first miss, so if glStart is absent, glTop, ivBackButton, linearLayout
      // and pbFields are never checked and the error names glStart alone.
      return new FragmentServiceBinding((ConstraintLayout) rootView, fieldViewContract,
          fieldViewJalvaNex, glEnd, glStart, glTop, ivBackButton, linearLayout, pbFields);
    }
    // Gives the full resource name, e.g. "org.dorbezo.ismcpro:id/pbFields" when the progress bar
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
