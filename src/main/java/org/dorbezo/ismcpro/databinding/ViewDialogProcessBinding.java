/*
 * Binds the view_dialog_process layout: a ConstraintLayout root holding a ProgressBar and a
 * TextView, with the root exposed both as rootView and as clDialogProcess. inflate inflates the
 * layout and passes the root to bind. bind casts the root first, then looks up pbProcessing and
 * tvDialogProcessHint in that order. The first id it cannot find is named in a
 * NullPointerException.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ViewDialogProcessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the cast root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clDialogProcess;

  @NonNull
  public final ProgressBar pbProcessing;

  @NonNull
  public final TextView tvDialogProcessHint;

  public ViewDialogProcessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDialogProcess, @NonNull ProgressBar pbProcessing,
      @NonNull TextView tvDialogProcessHint) {
    this.rootView = rootView;
    this.clDialogProcess = clDialogProcess;
    this.pbProcessing = pbProcessing;
    this.tvDialogProcessHint = tvDialogProcessHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dialog_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogProcessBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    missingId: {
      // The cast is the first step, so a root of the wrong type throws ClassCastException before
      // any child is searched. No break can happen before id is first assigned below, which keeps
      // id defined wherever it is read.
      ConstraintLayout clDialogProcess = (ConstraintLayout) rootView;

      // If both children are missing, only pbProcessing is reported, because it is checked first.
      id = R.id.pbProcessing;
      ProgressBar pbProcessing = ViewBindings.findChildViewById(rootView, id);
      if (pbProcessing == null) {
        break missingId;
      }

      id = R.id.tvDialogProcessHint;
      TextView tvDialogProcessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogProcessHint == null) {
        break missingId;
      }

      // Reached only when both lookups have returned non-null views.
      return new ViewDialogProcessBinding((ConstraintLayout) rootView, clDialogProcess,
          pbProcessing, tvDialogProcessHint);
    }
    // Turns the id of the failed lookup into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
