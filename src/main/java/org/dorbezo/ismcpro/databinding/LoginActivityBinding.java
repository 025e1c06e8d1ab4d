/*
 * Binds the login_activity layout: a ButtonProgress, a checkbox, two AppCompatEditText fields, two
 * TextInputLayouts, two linear layouts, guidelines, images and several text views under a
 * ConstraintLayout root. inflate expands the layout and passes its root to bind. bind checks
 * nineteen children in a fixed order. It either returns a holder with all twenty-one fields set or
 * throws a NullPointerException naming the first missing id. The fields are final, so each
 * inflated tree needs its own holder.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's ButtonProgress, so the layout must declare that class under R.id.btnSignIn.
   * Otherwise the assignment from findChildViewById in bind fails with ClassCastException.
   */
  @NonNull
  public final ButtonProgress btnSignIn;

  @NonNull
  public final CheckBox chkKeepPassword;

  @NonNull
  public final AppCompatEditText edtUserClaimsLogin;

  @NonNull
  public final AppCompatEditText edtUserClaimsPassword;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout infoBlock;

  @NonNull
  public final LinearLayout llErrorBlock;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View loginErrorIcon;

  @NonNull
  public final ImageView logoIcon;

  /**
   * Same object as rootView; bind takes it from the root, not from a lookup.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextInputLayout textInputLayout3;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvActivationModeDescription;

  @NonNull
  public final TextView tvLoginErrorText;

  @NonNull
  public final TextView tvResetPassword;

  @NonNull
  public final TextView tvVersion;

  /**
   * Also a plain View; bind accepts whatever view the layout declares under R.id.view.
   */
  @NonNull
  public final View view;

  public LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress btnSignIn, @NonNull CheckBox chkKeepPassword,
      @NonNull AppCompatEditText edtUserClaimsLogin,
      @NonNull AppCompatEditText edtUserClaimsPassword, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull ImageView imageView, @NonNull LinearLayout infoBlock,
      @NonNull LinearLayout llErrorBlock, @NonNull View loginErrorIcon, @NonNull ImageView logoIcon,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextInputLayout textInputLayout2,
      @NonNull TextInputLayout textInputLayout3, @NonNull TextView textView2,
      @NonNull TextView tvActivationModeDescription, @NonNull TextView tvLoginErrorText,
      @NonNull TextView tvResetPassword, @NonNull TextView tvVersion, @NonNull View view) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.chkKeepPassword = chkKeepPassword;
    this.edtUserClaimsLogin = edtUserClaimsLogin;
    this.edtUserClaimsPassword = edtUserClaimsPassword;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.imageView = imageView;
    this.infoBlock = infoBlock;
    this.llErrorBlock = llErrorBlock;
    this.loginErrorIcon = loginErrorIcon;
    this.logoIcon = logoIcon;
    this.relativeLayout = relativeLayout;
    this.textInputLayout2 = textInputLayout2;
    this.textInputLayout3 = textInputLayout3;
    this.textView2 = textView2;
    this.tvActivationModeDescription = tvActivationModeDescription;
    this.tvLoginErrorText = tvLoginErrorText;
    this.tvResetPassword = tvResetPassword;
    this.tvVersion = tvVersion;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind casts;
    // parent, when given, still supplies layout params. The addView step below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Each lookup sets id before searching and breaks on null, so the exception names the first
      // missing view in this order. For example, a tree lacking both btnSignIn and tvVersion
      // reports btnSignIn.
      id = R.id.btnSignIn;
      ButtonProgress btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.chkKeepPassword;
      CheckBox chkKeepPassword = ViewBindings.findChildViewById(rootView, id);
      if (chkKeepPassword == null) {
        break missingId;
      }

      id = R.id.edtUserClaimsLogin;
      AppCompatEditText edtUserClaimsLogin = ViewBindings.findChildViewById(rootView, id);
      if (edtUserClaimsLogin == null) {
        break missingId;
      }

      id = R.id.edtUserClaimsPassword;
      AppCompatEditText edtUserClaimsPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtUserClaimsPassword == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Field names are camel case while some resource ids use underscores; for example,
      // info_block maps to infoBlock. Renaming an id in the layout changes the R constant this
      // line needs.
      id = R.id.info_block;
      LinearLayout infoBlock = ViewBindings.findChildViewById(rootView, id);
      if (infoBlock == null) {
        break missingId;
      }

      id = R.id.llErrorBlock;
      LinearLayout llErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (llErrorBlock == null) {
        break missingId;
      }

      id = R.id.login_error_icon;
      View loginErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorIcon == null) {
        break missingId;
      }

      id = R.id.logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      // The root itself supplies relativeLayout, so this step can never break out. A root that is
      // not a ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.textInputLayout3;
      TextInputLayout textInputLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout3 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvActivationModeDescription;
      TextView tvActivationModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationModeDescription == null) {
        break missingId;
      }

      id = R.id.tvLoginErrorText;
      TextView tvLoginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginErrorText == null) {
        break missingId;
      }

      id = R.id.tvResetPassword;
      TextView tvResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvResetPassword == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all nineteen searched views were found.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // relativeLayout and the first argument are the same object cast the same way, so the holder
      // exposes the root under two names.
      return new LoginActivityBinding((ConstraintLayout) rootView, btnSignIn, chkKeepPassword,
          edtUserClaimsLogin, edtUserClaimsPassword, glEnd, glStart, imageView, infoBlock,
          llErrorBlock, loginErrorIcon, logoIcon, relativeLayout, textInputLayout2, textInputLayout3,
          textView2, tvActivationModeDescription, tvLoginErrorText, tvResetPassword, tvVersion,
          view);
    }
    // Reached only via break, with id still holding the failing lookup's id. getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
