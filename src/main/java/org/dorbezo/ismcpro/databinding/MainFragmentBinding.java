/*
 * Binds the main_fragment layout: a card, a spinner, a TabLayout and a ViewPager2 under a
 * LinearLayout root. inflate builds the views and passes the root to bind. bind finds each child
 * by id in that order and builds the binding only when all four exist. The constructor and
 * rootView are private, so instances come only from inflate or bind, and the root is reached
 * through getRoot.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.dorbezo.ismcpro.R;

public final class MainFragmentBinding implements ViewBinding {
  /**
   * Private, so code outside reaches the root only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvIsmcProCenterTab;

  @NonNull
  public final Spinner spPanelTitle;

  @NonNull
  public final TabLayout tlPanelGroupDots;

  /**
   * Nothing here links tlPanelGroupDots to this pager or gives the pager an adapter; both are left
   * to the binding's user.
   */
  @NonNull
  public final ViewPager2 vpPanelGroup;

  private MainFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvIsmcProCenterTab, @NonNull Spinner spPanelTitle,
      @NonNull TabLayout tlPanelGroupDots, @NonNull ViewPager2 vpPanelGroup) {
    this.rootView = rootView;
    this.cvIsmcProCenterTab = cvIsmcProCenterTab;
    this.spPanelTitle = spPanelTitle;
    this.tlPanelGroupDots = tlPanelGroupDots;
    this.vpPanelGroup = vpPanelGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the root by hand, so it is added once at most.
    View root = inflater.inflate(R.layout.main_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of lookups decides which id is reported: the card first, then the spinner, the tabs
      // and the pager.
      id = R.id.cvIsmcProCenterTab;
      CardView cvIsmcProCenterTab = ViewBindings.findChildViewById(rootView, id);
      if (cvIsmcProCenterTab == null) {
        break missingId;
      }

      id = R.id.spPanelTitle;
      Spinner spPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (spPanelTitle == null) {
        break missingId;
      }

      id = R.id.tlPanelGroupDots;
      TabLayout tlPanelGroupDots = ViewBindings.findChildViewById(rootView, id);
      if (tlPanelGroupDots == null) {
        break missingId;
      }

      id = R.id.vpPanelGroup;
      ViewPager2 vpPanelGroup = ViewBindings.findChildViewById(rootView, id);
      if (vpPanelGroup == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new MainFragmentBinding((LinearLayout) rootView, cvIsmcProCenterTab, spPanelTitle,
          tlPanelGroupDots, vpPanelGroup);
    }
    // The message ends with the failed view's name, for example
    // org.dorbezo.ismcpro:id/vpPanelGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
