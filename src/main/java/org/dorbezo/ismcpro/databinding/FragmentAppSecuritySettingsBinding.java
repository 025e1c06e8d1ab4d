/*
 * Holds typed references to the views of the app security settings screen, so code can reach them
 * without repeated lookups. An instance comes from inflate, which builds the tree from
 * R.layout.fragment_app_security_settings and hands its root to bind, or from bind called on a
 * tree inflated elsewhere. bind resolves ten required children in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. Every reference is final and set once
 * by the constructor, so a binding stays tied to the one view tree it was built from.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch;

public final class FragmentAppSecuritySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDeleteAccount;

  @NonNull
  public final FieldView fieldViewEditCode;

  @NonNull
  public final FieldView fieldViewEditPassword;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchLoginWithBiometry;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchLoginWithCode;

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

  public FragmentAppSecuritySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDeleteAccount, @NonNull FieldView fieldViewEditCode,
      @NonNull FieldView fieldViewEditPassword,
      @NonNull FieldViewSwitch fieldViewSwitchLoginWithBiometry,
      @NonNull FieldViewSwitch fieldViewSwitchLoginWithCode, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView ivBackButton,
      @NonNull ConstraintLayout linearLayout) {
    // Stores the arguments without checking them. bind calls this only after every lookup has
    // returned a view, so code that constructs directly must supply non-null views itself.
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.fieldViewEditCode = fieldViewEditCode;
    this.fieldViewEditPassword = fieldViewEditPassword;
    this.fieldViewSwitchLoginWithBiometry = fieldViewSwitchLoginWithBiometry;
    this.fieldViewSwitchLoginWithCode = fieldViewSwitchLoginWithCode;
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
  public static FragmentAppSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppSecuritySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still lets the inflater build LayoutParams
    // for the parent's type. It also makes the call return the inflated root rather than parent,
    // which is what bind needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_app_security_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppSecuritySettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource ID that is reported.
    int id;
    // A lookup that returns null breaks out of this block with id still naming that view, skipping
    // the constructor. The order of the lookups decides which ID is reported when several are
    // missing: if glEnd and ivBackButton are both absent, glEnd is reached first and reported.
    missingId: {
      id = R.id.btnDeleteAccount;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // the match as the declared type.
      AppCompatButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.fieldViewEditCode;
      FieldView fieldViewEditCode = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewEditCode == null) {
        break missingId;
      }

      id = R.id.fieldViewEditPassword;
      FieldView fieldViewEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewEditPassword == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchLoginWithBiometry;
      FieldViewSwitch fieldViewSwitchLoginWithBiometry = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchLoginWithBiometry == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchLoginWithCode;
      FieldViewSwitch fieldViewSwitchLoginWithCode = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchLoginWithCode == null) {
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

      // Reached only when all ten views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentAppSecuritySettingsBinding((ConstraintLayout) rootView, btnDeleteAccount,
          fieldViewEditCode, fieldViewEditPassword, fieldViewSwitchLoginWithBiometry,
          fieldViewSwitchLoginWithCode, glEnd, glStart, glTop, ivBackButton, linearLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the XML id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
