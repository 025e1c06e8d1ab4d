/*
 * Binds the reset-password layout to typed references for its buttons, input fields, hint and
 * error texts and four Guidelines. Either inflate overload builds the view tree from the layout
 * resource and passes it to bind. bind resolves each of the seventeen children by ID in
 * declaration order and, on the first lookup that returns null, throws a NullPointerException
 * carrying that view's resource name. Once bind succeeds, every field is non-null and final, and
 * getRoot returns the ConstraintLayout that bind was given.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityResetPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress btnChangePassword;

  /**
   * Typed as ButtonProgress here, unlike the plain Button with the same field name in the
   * email-confirmation binding, so code shared between the two screens cannot treat the two fields
   * as one type.
   */
  @NonNull
  public final ButtonProgress btnOpenEmailClient;

  @NonNull
  public final ButtonProgress btnRequestChangePassword;

  @NonNull
  public final AppCompatEditText edtEmail;

  @NonNull
  public final AppCompatEditText edtPassword;

  @NonNull
  public final LinearLayout fieldsForChangingPassword;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final LinearLayout llErrorBlock;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loginErrorIcon;

  /**
   * Looked up on its own ID, apart from edtEmail; bind does not check how the two views are
   * nested.
   */
  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextView tvEmailLinkHint;

  @NonNull
  public final TextView tvLoginErrorText;

  @NonNull
  public final TextView tvPasswordRequirementsHint;

  @NonNull
  public final TextView tvTitleResetPassword;

  /**
   * Stores references without any check; bind is the path that ensures each argument was found
   * under the root.
   */
  public ActivityResetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonProgress btnChangePassword, @NonNull ButtonProgress btnOpenEmailClient,
      @NonNull ButtonProgress btnRequestChangePassword, @NonNull AppCompatEditText edtEmail,
      @NonNull AppCompatEditText edtPassword, @NonNull LinearLayout fieldsForChangingPassword,
      @NonNull Guideline glBottom, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull Guideline glTop, @NonNull LinearLayout llErrorBlock,
      @NonNull View loginErrorIcon, @NonNull TextInputLayout tilEmail,
      @NonNull TextView tvEmailLinkHint, @NonNull TextView tvLoginErrorText,
      @NonNull TextView tvPasswordRequirementsHint, @NonNull TextView tvTitleResetPassword) {
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnOpenEmailClient = btnOpenEmailClient;
    this.btnRequestChangePassword = btnRequestChangePassword;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.fieldsForChangingPassword = fieldsForChangingPassword;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.llErrorBlock = llErrorBlock;
    this.loginErrorIcon = loginErrorIcon;
    this.tilEmail = tilEmail;
    this.tvEmailLinkHint = tvEmailLinkHint;
    this.tvLoginErrorText = tvLoginErrorText;
    this.tvPasswordRequirementsHint = tvPasswordRequirementsHint;
    this.tvTitleResetPassword = tvTitleResetPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView below keeps attaching under this method's control, while a
    // non-null parent still supplies layout params for the inflated root.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResetPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID that failed,
    // for the message below.
    int id;
    // Every break skips the return and goes to the throw, so lookups stop at the first absent
    // view. For example, if the three buttons are found but edtEmail is not, id holds
    // R.id.edtEmail and only that name is reported.
    missingId: {
      id = R.id.btnChangePassword;
      ButtonProgress btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btnOpenEmailClient;
      ButtonProgress btnOpenEmailClient = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEmailClient == null) {
        break missingId;
      }

      id = R.id.btnRequestChangePassword;
      ButtonProgress btnRequestChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestChangePassword == null) {
        break missingId;
      }

      id = R.id.edtEmail;
      AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edtPassword;
      AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.fieldsForChangingPassword;
      LinearLayout fieldsForChangingPassword = ViewBindings.findChildViewById(rootView, id);
      if (fieldsForChangingPassword == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.llErrorBlock;
      LinearLayout llErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (llErrorBlock == null) {
        break missingId;
      }

      // The resource ID is login_error_icon, not the field's spelling, so a failure here reports
      // login_error_icon, and renaming the ID in the layout means changing this reference.
      id = R.id.login_error_icon;
      View loginErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorIcon == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailLinkHint;
      TextView tvEmailLinkHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLinkHint == null) {
        break missingId;
      }

      id = R.id.tvLoginErrorText;
      TextView tvLoginErrorText = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginErrorText == null) {
        break missingId;
      }

      id = R.id.tvPasswordRequirementsHint;
      TextView tvPasswordRequirementsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordRequirementsHint == null) {
        break missingId;
      }

      id = R.id.tvTitleResetPassword;
      TextView tvTitleResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleResetPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and this is
      // checked only after all seventeen lookups succeed.
      return new ActivityResetPasswordBinding((ConstraintLayout) rootView, btnChangePassword,
          btnOpenEmailClient, btnRequestChangePassword, edtEmail, edtPassword,
          fieldsForChangingPassword, glBottom, glLeft, glRight, glTop, llErrorBlock,
          loginErrorIcon, tilEmail, tvEmailLinkHint, tvLoginErrorText, tvPasswordRequirementsHint,
          tvTitleResetPassword);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
