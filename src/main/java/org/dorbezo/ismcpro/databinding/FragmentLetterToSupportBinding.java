/*
 * Binds the fragment_letter_to_support layout and exposes ten required child views as public final
 * fields: the message field and its TextInputLayout, two hint texts, the send button, the back
 * image, an inner ConstraintLayout and three guidelines. inflate creates the view tree and passes
 * it to bind. bind resolves the children one by one in a fixed order and throws on the first one
 * it cannot find, so any instance it returns has every field set. Here the root is exposed only as
 * rootView.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;

public final class FragmentLetterToSupportBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendMessage;

  @NonNull
  public final AppCompatEditText etMessage;

  /**
   * Guidelines are looked up like any other child, so removing one from the layout makes bind
   * throw, just as removing a visible view would.
   */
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

  @NonNull
  public final TextInputLayout textInputLayout2;

  @NonNull
  public final TextView tvLengthHint;

  @NonNull
  public final TextView tvUserTaskHint;

  public FragmentLetterToSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendMessage, @NonNull AppCompatEditText etMessage,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline glTop,
      @NonNull ImageView ivBackButton, @NonNull ConstraintLayout linearLayout,
      @NonNull TextInputLayout textInputLayout2, @NonNull TextView tvLengthHint,
      @NonNull TextView tvUserTaskHint) {
    this.rootView = rootView;
    this.btnSendMessage = btnSendMessage;
    this.etMessage = etMessage;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
    this.textInputLayout2 = textInputLayout2;
    this.tvLengthHint = tvLengthHint;
    this.tvUserTaskHint = tvUserTaskHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLetterToSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLetterToSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below. With attachToRoot set to true the inflater would return
    // parent instead of the inflated view, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_letter_to_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLetterToSupportBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: every failed lookup breaks out with id still set to the ID just tried, and
    // only a full pass reaches the return.
    missingId: {
      id = R.id.btnSendMessage;
      Button btnSendMessage = ViewBindings.findChildViewById(rootView, R.id.btnSendMessage);
      if (btnSendMessage == null) {
        break missingId;
      }

      id = R.id.etMessage;
      AppCompatEditText etMessage = ViewBindings.findChildViewById(rootView, R.id.etMessage);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, R.id.glEnd);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, R.id.glStart);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, R.id.glTop);
      if (glTop == null) {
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

      id = R.id.textInputLayout2;
      TextInputLayout textInputLayout2 = ViewBindings.findChildViewById(rootView, R.id.textInputLayout2);
      if (textInputLayout2 == null) {
        break missingId;
      }

      id = R.id.tvLengthHint;
      TextView tvLengthHint = ViewBindings.findChildViewById(rootView, R.id.tvLengthHint);
      if (tvLengthHint == null) {
        break missingId;
      }

      id = R.id.tvUserTaskHint;
      TextView tvUserTaskHint = ViewBindings.findChildViewById(rootView, R.id.tvUserTaskHint);
      if (tvUserTaskHint == null) {
        break missingId;
      }

      // The root cast is not checked until all ten lookups succeed, so a missing child is reported
      // before a root of the wrong type, which throws ClassCastException.
      return new FragmentLetterToSupportBinding((ConstraintLayout) rootView, btnSendMessage,
          etMessage, glEnd, glStart, glTop, ivBackButton, linearLayout, textInputLayout2,
          tvLengthHint, tvUserTaskHint);
    }
    // For example, if tvLengthHint is absent, id still holds R.id.tvLengthHint and the exception
    // text is the fixed prefix followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
