/*
 * Gives typed access to the views of the history_fragment layout: a floating action button, a
 * progress bar, a RecyclerView, a SwipeRefreshLayout and two text views. inflate builds the tree
 * from that layout and forwards its root to bind. bind resolves all six children by ID before it
 * constructs the binding. The first absent child ends the search with a NullPointerException
 * carrying its resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.dorbezo.ismcpro.R;

public final class HistoryFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabHistory;

  @NonNull
  public final ProgressBar pbEventsReceiving;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final SwipeRefreshLayout srlHistory;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvNoEvents;

  public HistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabHistory, @NonNull ProgressBar pbEventsReceiving,
      @NonNull RecyclerView rvHistory, @NonNull SwipeRefreshLayout srlHistory,
      @NonNull TextView textView, @NonNull TextView tvNoEvents) {
    this.rootView = rootView;
    this.fabHistory = fabHistory;
    this.pbEventsReceiving = pbEventsReceiving;
    this.rvHistory = rvHistory;
    this.srlHistory = srlHistory;
    this.textView = textView;
    this.tvNoEvents = tvNoEvents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters because attachToRoot is false; the root is
    // attached by the explicit addView below, and a null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the view that was not found.
    int id;
    missingId: {
      // Children are searched in declaration order. If only rvHistory is absent, fabHistory and
      // pbEventsReceiving are found first and the exception names rvHistory.
      id = R.id.fabHistory;
      FloatingActionButton fabHistory = ViewBindings.findChildViewById(rootView, id);
      if (fabHistory == null) {
        break missingId;
      }

      id = R.id.pbEventsReceiving;
      ProgressBar pbEventsReceiving = ViewBindings.findChildViewById(rootView, id);
      if (pbEventsReceiving == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.srlHistory;
      SwipeRefreshLayout srlHistory = ViewBindings.findChildViewById(rootView, id);
      if (srlHistory == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvNoEvents;
      TextView tvNoEvents = ViewBindings.findChildViewById(rootView, id);
      if (tvNoEvents == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a layout whose root is not a ConstraintLayout
      // passes all the ID checks and only then fails with ClassCastException.
      return new HistoryFragmentBinding((ConstraintLayout) rootView, fabHistory, pbEventsReceiving,
          rvHistory, srlHistory, textView, tvNoEvents);
    }
    // getResourceName turns the int ID into a readable name such as
    // org.dorbezo.ismcpro:id/tvNoEvents for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
