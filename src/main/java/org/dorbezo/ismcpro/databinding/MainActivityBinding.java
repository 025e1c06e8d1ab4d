/*
 * Binds the main_activity layout: two FrameLayouts, a TabLayout and a connectivity text view under
 * a ConstraintLayout root. inflate expands the layout and hands its root to bind. bind looks up
 * four children in order and either returns a holder with every field set or throws a
 * NullPointerException naming the first missing id. The root is exposed twice, as rootView and
 * linearLayout.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import org.dorbezo.ismcpro.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout flMainExtra;

  /**
   * Holds the root itself, assigned in bind by casting rootView rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final TabLayout tlMainActivity;

  @NonNull
  public final TextView tvConnectivityInfo;

  public MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout flMainExtra, @NonNull ConstraintLayout linearLayout,
      @NonNull TabLayout tlMainActivity, @NonNull TextView tvConnectivityInfo) {
    this.rootView = rootView;
    this.container = container;
    this.flMainExtra = flMainExtra;
    this.linearLayout = linearLayout;
    this.tlMainActivity = tlMainActivity;
    this.tvConnectivityInfo = tvConnectivityInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind needs. If
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Lookup order decides the reported id: with container and tvConnectivityInfo both absent,
      // the message names container.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flMainExtra;
      FrameLayout flMainExtra = ViewBindings.findChildViewById(rootView, id);
      if (flMainExtra == null) {
        break missingId;
      }

      // This step needs no lookup and so cannot trigger the missing-view error. A root of another
      // type throws ClassCastException instead.
      ConstraintLayout linearLayout = (ConstraintLayout) rootView;

      id = R.id.tlMainActivity;
      TabLayout tlMainActivity = ViewBindings.findChildViewById(rootView, id);
      if (tlMainActivity == null) {
        break missingId;
      }

      id = R.id.tvConnectivityInfo;
      TextView tvConnectivityInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectivityInfo == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, container, flMainExtra,
          linearLayout, tlMainActivity, tvConnectivityInfo);
    }
    // id is whatever the last assignment before the break set it to, so it always names the lookup
    // that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
