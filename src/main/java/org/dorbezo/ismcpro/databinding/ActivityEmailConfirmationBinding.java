/*
 * Binds the email-confirmation layout to typed, non-null references to its views. Either inflate
 * overload builds the view tree from the layout resource and hands it to bind. bind looks up each
 * required child by ID in a fixed order and stops at the first one that is not found, throwing a
 * NullPointerException that carries that view's resource name. Once built, the object does not
 * change: every field is final and set once by the constructor, and getRoot returns the same
 * top-level ConstraintLayout that bind received.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

public final class ActivityEmailConfirmationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOpenEmailClient;

  @NonNull
  public final ButtonProgress btnResendConfirmationEmail;

  /**
   * Held as a plain View rather than a widget subclass, so only View methods are available on it
   * without a cast.
   */
  @NonNull
  public final View confirmationCodeErrorIcon;

  @NonNull
  public final ImageView confirmationEmailIcon;

  @NonNull
  public final LinearLayout confirmationErrorBlock;

  /**
   * The four Guideline fields are required like every other child, so a layout without any one of
   * them fails in bind.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirmationErrorDescription;

  @NonNull
  public final TextView tvEmail;

  /**
   * Only stores references and does no lookup or null check of its own; bind is the path that
   * ensures every argument was actually found under the root.
   */
  public ActivityEmailConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOpenEmailClient,
      @NonNull ButtonProgress btnResendConfirmationEmail,
      @NonNull View confirmationCodeErrorIcon, @NonNull ImageView confirmationEmailIcon,
      @NonNull LinearLayout confirmationErrorBlock, @NonNull Guideline glBottom,
      @NonNull Guideline glLeft, @NonNull Guideline glRight, @NonNull Guideline glTop,
      @NonNull ImageView imageView3, @NonNull TextView textView8, @NonNull TextView title,
      @NonNull TextView tvConfirmationErrorDescription, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOpenEmailClient = btnOpenEmailClient;
    this.btnResendConfirmationEmail = btnResendConfirmationEmail;
    this.confirmationCodeErrorIcon = confirmationCodeErrorIcon;
    this.confirmationEmailIcon = confirmationEmailIcon;
    this.confirmationErrorBlock = confirmationErrorBlock;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.imageView3 = imageView3;
    this.textView8 = textView8;
    this.title = title;
    this.tvConfirmationErrorDescription = tvConfirmationErrorDescription;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // For objects made by bind, this is the very view passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere; the caller attaches it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps attaching under this method's control,
    // while a non-null parent still supplies layout params for the inflated root.
    View root = inflater.inflate(R.layout.activity_email_confirmation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailConfirmationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the message below names.
    int id;
    // Each break jumps past the return straight to the throw, so no lookups happen after the first
    // failure. For example, if btnCancel is found but btnOpenEmailClient is not, id holds
    // R.id.btnOpenEmailClient when the exception is built.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOpenEmailClient;
      Button btnOpenEmailClient = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEmailClient == null) {
        break missingId;
      }

      id = R.id.btnResendConfirmationEmail;
      ButtonProgress btnResendConfirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnResendConfirmationEmail == null) {
        break missingId;
      }

      id = R.id.confirmationCodeErrorIcon;
      // Looked up as a plain View, so a view of any type with this ID satisfies the check.
      View confirmationCodeErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeErrorIcon == null) {
        break missingId;
      }

      id = R.id.confirmationEmailIcon;
      ImageView confirmationEmailIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmailIcon == null) {
        break missingId;
      }

      id = R.id.confirmationErrorBlock;
      LinearLayout confirmationErrorBlock = ViewBindings.findChildViewById(rootView, id);
      if (confirmationErrorBlock == null) {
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

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvConfirmationErrorDescription;
      TextView tvConfirmationErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmationErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a ConstraintLayout,
      // and that happens only after all children have been found.
      return new ActivityEmailConfirmationBinding((ConstraintLayout) rootView, btnCancel,
          btnOpenEmailClient, btnResendConfirmationEmail, confirmationCodeErrorIcon,
          confirmationEmailIcon, confirmationErrorBlock, glBottom, glLeft, glRight, glTop,
          imageView3, textView8, title, tvConfirmationErrorDescription, tvEmail);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
