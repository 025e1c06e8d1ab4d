/*
 * Binds the no_panel_activity layout: an exit button and a btnUproxInstaller button under a
 * LinearLayout root. inflate creates the views and passes the root to bind. bind finds both
 * buttons by id and builds the private binding, or throws a NullPointerException naming the first
 * missing id.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class NoPanelActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExit;

  @NonNull
  public final Button btnUproxInstaller;

  /**
   * Private, so instances come only from inflate or bind, which check both buttons first.
   */
  private NoPanelActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnUproxInstaller) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnUproxInstaller = btnUproxInstaller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoPanelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoPanelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the root is added once, by the addView below, and only when asked.
    View root = inflater.inflate(R.layout.no_panel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoPanelActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnUproxInstaller;
      Button btnUproxInstaller = ViewBindings.findChildViewById(rootView, id);
      if (btnUproxInstaller == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new NoPanelActivityBinding((LinearLayout) rootView, btnExit, btnUproxInstaller);
    }
    // id holds btnExit or btnUproxInstaller, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
