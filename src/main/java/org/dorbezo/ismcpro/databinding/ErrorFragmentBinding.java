/*
 * Turns the error_fragment layout into a binding with a retry button, a close image and a hint
 * text under a LinearLayout root. inflate creates the views, adds the root to a parent if asked,
 * and passes it to bind. bind checks btnRetry, ivClose and tvHint in that order. It builds the
 * binding only when all three are found; otherwise it throws a NullPointerException naming the
 * first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

/**
 * Holds the views of R.layout.error_fragment.
 */
public final class ErrorFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvHint;

  public ErrorFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView ivClose, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.ivClose = ivClose;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root; attaching is done by hand below,
    // and with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.error_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor and jumps to the error report, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ErrorFragmentBinding((LinearLayout) rootView, btnRetry, ivClose, tvHint);
    }
    // For example, a layout without tvHint ends the message with org.dorbezo.ismcpro:id/tvHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
