/*
 * Wraps the fragment_invited_engineers_list layout and gives callers a typed field for each
 * required child view, so they need not call findViewById themselves. The two inflate methods
 * build the view tree and hand it to bind, and a caller that already has the root can call bind
 * directly. bind looks up every child by ID in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a returned instance has every field filled. The root
 * view is exposed twice, as rootView and as blockGroup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

public final class FragmentInvitedEngineersListBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind passes the same cast root in as blockGroup, so the two
   * fields refer to one object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final ButtonProgress btnInviteEngineer;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RecyclerView rvEngineersList;

  /**
   * Stores the views as given without checking them; only bind checks that each one is present.
   */
  public FragmentInvitedEngineersListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull ButtonProgress btnInviteEngineer,
      @NonNull ConstraintLayout frameLayout4, @NonNull ImageView ivBackButton,
      @NonNull ConstraintLayout linearLayout, @NonNull ProgressBar pbProgress,
      @NonNull RecyclerView rvEngineersList) {
    this.rootView = rootView;
    this.blockGroup = blockGroup;
    this.btnInviteEngineer = btnInviteEngineer;
    this.frameLayout4 = frameLayout4;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
    this.pbProgress = pbProgress;
    this.rvEngineersList = rvEngineersList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvitedEngineersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater receives parent but is told not to attach, so parent only supplies layout
   * parameters for the root. When attachToParent is true the root is added afterwards, so parent
   * must then be non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentInvitedEngineersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_invited_engineers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvitedEngineersListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labelled block leaves id holding
    // the first ID that was not found.
    missingId: {
      // The root doubles as blockGroup without any lookup, so it is never the ID reported as
      // missing; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout blockGroup = (ConstraintLayout) rootView;
      id = R.id.btnInviteEngineer;
      ButtonProgress btnInviteEngineer = ViewBindings.findChildViewById(rootView, R.id.btnInviteEngineer);
      if (btnInviteEngineer == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, R.id.frameLayout4);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, R.id.ivBackButton);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, R.id.pbProgress);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rvEngineersList;
      RecyclerView rvEngineersList = ViewBindings.findChildViewById(rootView, R.id.rvEngineersList);
      if (rvEngineersList == null) {
        break missingId;
      }

      return new FragmentInvitedEngineersListBinding((ConstraintLayout) rootView, blockGroup,
          btnInviteEngineer, frameLayout4, ivBackButton, linearLayout, pbProgress, rvEngineersList);
    }
    // getResourceName turns the integer ID into its full resource name. For example, if
    // btnInviteEngineer is found but frameLayout4 is not, id still holds R.id.frameLayout4 and the
    // message names that ID rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
