/*
 * Binds the fragment_about_app layout, which holds an app version row, a support row and a back
 * button. inflate builds the views and passes the root to bind. bind requires the version row and
 * the back button but stores whatever the support lookup returns. Only a missing required view
 * stops bind, with a NullPointerException naming it.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

/**
 * Typed references to the fragment_about_app views. fieldViewSupport is optional and may be null;
 * the others are required.
 */
public final class FragmentAboutAppBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FieldView fieldViewAppVersion;

  @Nullable
  public final FieldView fieldViewSupport;

  @NonNull
  public final ImageView ivBackButton;

  public FragmentAboutAppBinding(@NonNull LinearLayout rootView,
      @NonNull FieldView fieldViewAppVersion, @Nullable FieldView fieldViewSupport,
      @NonNull ImageView ivBackButton) {
    this.rootView = rootView;
    this.fieldViewAppVersion = fieldViewAppVersion;
    this.fieldViewSupport = fieldViewSupport;
    this.ivBackButton = ivBackButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first required lookup; if it fails, id names fieldViewAppVersion in the error.
      id = R.id.fieldViewAppVersion;
      FieldView fieldViewAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewAppVersion == null) {
        break missingId;
      }

      // Optional view: absent in layouts without a support row.
      FieldView fieldViewSupport = ViewBindings.findChildViewById(rootView, R.id.fieldViewSupport);

      // id is set only before required lookups; the optional lookup above leaves it unchanged, so
      // the support row is never the view named in an error.
      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      // fieldViewSupport may be null here; the cast needs the layout's root to be a LinearLayout.
      return new FragmentAboutAppBinding((LinearLayout) rootView, fieldViewAppVersion,
          fieldViewSupport, ivBackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
