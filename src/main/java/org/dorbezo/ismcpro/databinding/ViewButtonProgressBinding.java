/*
 * Binds the view_button_progress layout: a ConstraintLayout root holding a Button and a
 * ProgressBar. The root is exposed twice, as rootView and as cardField. inflate inflates the
 * layout and passes the root to bind. bind finds button, takes cardField from the root, then finds
 * progressBar, and throws NullPointerException naming whichever lookup fails first.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ViewButtonProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Always the same object as rootView, because bind assigns it from the cast root instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout cardField;

  @NonNull
  public final ProgressBar progressBar;

  public ViewButtonProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout cardField, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.cardField = cardField;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewButtonProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_button_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewButtonProgressBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing button is therefore reported as
      // NullPointerException first, while a root that is not a ConstraintLayout throws
      // ClassCastException before progressBar is ever checked.
      ConstraintLayout cardField = (ConstraintLayout) rootView;

      // Reassigning id here makes the message after the block name progressBar if this lookup
      // fails.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root appears twice in the arguments, once as rootView and once as cardField.
      return new ViewButtonProgressBinding((ConstraintLayout) rootView, button, cardField,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
