/*
 * Binds the fragment_add_guest_engineer layout: a LinearLayout root with a cancel button, a
 * ButtonProgress send button, an email field, a back image and a spinner. inflate creates the
 * views and passes the root to bind. bind looks the five children up by id in that order and
 * builds the binding once all are found. The first missing one ends bind with a
 * NullPointerException naming its id.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Typed references to the fragment_add_guest_engineer views. All fields are final and non-null.
 */
public final class FragmentAddJalvaNexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  /**
   * Typed as the project's ButtonProgress, so the view under this id must be of that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ButtonProgress btnSendInvitation;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView ivBackButton;

  /**
   * The binding sets no adapter or entries on this spinner; that is left to its user.
   */
  @NonNull
  public final Spinner spinnerTestPeriod;

  public FragmentAddJalvaNexBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ButtonProgress btnSendInvitation, @NonNull EditText etEmail,
      @NonNull ImageView ivBackButton, @NonNull Spinner spinnerTestPeriod) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSendInvitation = btnSendInvitation;
    this.etEmail = etEmail;
    this.ivBackButton = ivBackButton;
    this.spinnerTestPeriod = spinnerTestPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddJalvaNexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddJalvaNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies the root's layout params; the root is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_guest_engineer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddJalvaNexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSendInvitation;
      ButtonProgress btnSendInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnSendInvitation == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means every required id was found.
      id = R.id.spinnerTestPeriod;
      Spinner spinnerTestPeriod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTestPeriod == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new FragmentAddJalvaNexBinding((LinearLayout) rootView, btnCancel, btnSendInvitation,
          etEmail, ivBackButton, spinnerTestPeriod);
    }
    // id still holds the failed lookup's id; getResourceName gives its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
