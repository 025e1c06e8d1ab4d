/*
 * Gives typed access to eleven views of the fragment_guest_engineer_info layout: a ButtonProgress,
 * three guidelines, two images, a nested ConstraintLayout and four text views. Either inflate
 * overload loads that layout and passes the root to bind, which looks up each id under the root.
 * bind either returns an instance with every field set or throws naming the first id it could not
 * find. getRoot returns the ConstraintLayout root for the caller to display.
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
 * Implements ViewBinding; all view fields are final and public, so callers read them directly
 * after a successful bind.
 */
public final class FragmentJalvaNexInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress btnRevokeAccess;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TextView tvAccessDateTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEngineerEmail;

  @NonNull
  public final TextView tvEngineerName;

  /**
   * Copies each view into its field unchecked; bind calls it only once all lookups have succeeded.
   */
  public FragmentJalvaNexInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress btnRevokeAccess, @NonNull Guideline glEnd, @NonNull Guideline glStart,
      @NonNull Guideline glTop, @NonNull ImageView imageView8, @NonNull ImageView ivBackButton,
      @NonNull ConstraintLayout linearLayout, @NonNull TextView tvAccessDateTitle,
      @NonNull TextView tvDescription, @NonNull TextView tvEngineerEmail,
      @NonNull TextView tvEngineerName) {
    this.rootView = rootView;
    this.btnRevokeAccess = btnRevokeAccess;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.imageView8 = imageView8;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
    this.tvAccessDateTitle = tvAccessDateTitle;
    this.tvDescription = tvDescription;
    this.tvEngineerEmail = tvEngineerEmail;
    this.tvEngineerName = tvEngineerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJalvaNexInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no parent to build params from, and the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJalvaNexInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource loaded is fragment_guest_engineer_info, so that layout must keep every id bind
    // checks, or binding throws.
    View root = inflater.inflate(R.layout.fragment_guest_engineer_info, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJalvaNexInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Each lookup below assigns id before searching, so a break always leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.btnRevokeAccess;
      ButtonProgress btnRevokeAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnRevokeAccess == null) {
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

      id = R.id.imageView8;
      // imageView8 is required like every other field; removing this image from the layout makes
      // bind throw instead of leaving the field null.
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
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

      id = R.id.tvAccessDateTitle;
      TextView tvAccessDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessDateTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEngineerEmail;
      TextView tvEngineerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineerEmail == null) {
        break missingId;
      }

      id = R.id.tvEngineerName;
      TextView tvEngineerName = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineerName == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; a root that is not a ConstraintLayout
      // throws ClassCastException at this cast.
      return new FragmentJalvaNexInfoBinding((ConstraintLayout) rootView, btnRevokeAccess,
          glEnd, glStart, glTop, imageView8, ivBackButton, linearLayout, tvAccessDateTitle,
          tvDescription, tvEngineerEmail, tvEngineerName);
    }
    // Converts the failing numeric id into its package:id/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so no caller ever holds a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
