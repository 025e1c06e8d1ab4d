/*
 * Binds the views of the notification settings layout into final fields, so callers reach each
 * view without searching by id. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up each required child by id and either builds the binding or throws naming the
 * first id it could not find. The layout root must be a ConstraintLayout, since bind casts it.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch;

/**
 * Instances are only as complete as bind makes them: bind builds one only after every lookup has
 * returned a view.
 */
public final class FragmentNotificationSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldViewGeofence;

  @NonNull
  public final FieldViewSwitch fieldViewPanicLocation;

  @NonNull
  public final FieldView fieldViewPushSettings;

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

  /**
   * Stores the views exactly as passed; bind calls this only once all eight lookups have
   * succeeded.
   */
  public FragmentNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldViewGeofence, @NonNull FieldViewSwitch fieldViewPanicLocation,
      @NonNull FieldView fieldViewPushSettings, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView ivBackButton,
      @NonNull ConstraintLayout linearLayout) {
    this.rootView = rootView;
    this.fieldViewGeofence = fieldViewGeofence;
    this.fieldViewPanicLocation = fieldViewPanicLocation;
    this.fieldViewPushSettings = fieldViewPushSettings;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout parameters declared on the XML root have no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent rather than the layout root, and bind needs the root. The parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_notification_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block and lands on the throw below. Only a
    // run with all lookups found reaches the return.
    missingId: {
      id = R.id.fieldViewGeofence;
      // Searches the root's descendants for this id and returns null when none matches.
      FieldView fieldViewGeofence = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewGeofence == null) {
        break missingId;
      }

      id = R.id.fieldViewPanicLocation;
      FieldViewSwitch fieldViewPanicLocation = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewPanicLocation == null) {
        break missingId;
      }

      id = R.id.fieldViewPushSettings;
      FieldView fieldViewPushSettings = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewPushSettings == null) {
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

      // Throws ClassCastException here if the inflated root is not a ConstraintLayout.
      return new FragmentNotificationSettingsBinding((ConstraintLayout) rootView,
          fieldViewGeofence, fieldViewPanicLocation, fieldViewPushSettings, glEnd, glStart, glTop,
          ivBackButton, linearLayout);
    }
    // If, say, glTop is absent, id is still R.id.glTop and the message ends with its full resource
    // name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
