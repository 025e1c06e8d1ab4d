/*
 * Holds typed references to fourteen views of the fragment_geofence_manual layout: a proceed
 * button, a back image, three hint icon and text pairs, a description text, a nested
 * ConstraintLayout and four guidelines. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated root to bind. Both paths end in bind, which looks
 * up each id under the root and builds the instance only when all fourteen are found. The fields
 * are final, so the references are fixed once bind returns.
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

/**
 * Implements ViewBinding so code that handles bindings generically can reach the layout root
 * through getRoot.
 */
public final class FragmentGeofenceManualBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivHint1Icon;

  @NonNull
  public final ImageView ivHint2Icon;

  @NonNull
  public final ImageView ivHint3Icon;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvHint1;

  @NonNull
  public final TextView tvHint2;

  @NonNull
  public final TextView tvHint3;

  /**
   * Stores the references exactly as given, with no checks of its own; bind calls it only after
   * every lookup has returned a non-null view.
   */
  public FragmentGeofenceManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnProceed, @NonNull Guideline glBottom, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView ivBackButton,
      @NonNull ImageView ivHint1Icon, @NonNull ImageView ivHint2Icon,
      @NonNull ImageView ivHint3Icon, @NonNull ConstraintLayout linearLayout,
      @NonNull TextView tvDescription, @NonNull TextView tvHint1, @NonNull TextView tvHint2,
      @NonNull TextView tvHint3) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.ivHint1Icon = ivHint1Icon;
    this.ivHint2Icon = ivHint2Icon;
    this.ivHint3Icon = ivHint3Icon;
    this.linearLayout = linearLayout;
    this.tvDescription = tvDescription;
    this.tvHint1 = tvHint1;
    this.tvHint2 = tvHint2;
    this.tvHint3 = tvHint3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceManualBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent to build layout params for the root, and the
    // caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent. A non-null parent still supplies the root's layout params, and attaching is done
    // separately just below.
    View root = inflater.inflate(R.layout.fragment_geofence_manual, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceManualBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Ids are checked in a fixed order, and the first absent one ends the search. If both glBottom
    // and tvHint3 are missing, only glBottom is reported, because its check runs earlier.
    missingId: {
      id = R.id.btnProceed;
      // The lookup returns null instead of throwing when the id is not found under rootView, which
      // lets each check fall through to the break.
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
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

      id = R.id.ivHint1Icon;
      ImageView ivHint1Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivHint1Icon == null) {
        break missingId;
      }

      id = R.id.ivHint2Icon;
      ImageView ivHint2Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivHint2Icon == null) {
        break missingId;
      }

      id = R.id.ivHint3Icon;
      ImageView ivHint3Icon = ViewBindings.findChildViewById(rootView, id);
      if (ivHint3Icon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvHint1;
      TextView tvHint1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint1 == null) {
        break missingId;
      }

      id = R.id.tvHint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      id = R.id.tvHint3;
      TextView tvHint3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint3 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast requires rootView itself to be
      // a ConstraintLayout; any other root type throws ClassCastException here rather than the
      // missing-view error.
      return new FragmentGeofenceManualBinding((ConstraintLayout) rootView, btnProceed, glBottom,
          glEnd, glStart, glTop, ivBackButton, ivHint1Icon, ivHint2Icon, ivHint3Icon, linearLayout,
          tvDescription, tvHint1, tvHint2, tvHint3);
    }
    // id still holds the id of the lookup that failed, so getResourceName can turn it into a
    // readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind and both inflate overloads either return a fully populated instance
    // or no instance at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
