/*
 * Binds the history_header_item layout, whose root is a ConstraintLayout holding two text views
 * with the IDs date_header and date_week. inflate creates the views and hands the root to bind.
 * bind looks up both text views by ID and throws a NullPointerException naming whichever one is
 * missing first.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class HistoryHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dateHeader;

  @NonNull
  public final TextView dateWeek;

  public HistoryHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateHeader, @NonNull TextView dateWeek) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.dateWeek = dateWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; when attachToParent is true the
    // view is added here, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.history_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // date_header is checked first, so when both views are missing the message names
      // date_header, not date_week.
      id = R.id.date_header;
      TextView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.date_week;
      TextView dateWeek = ViewBindings.findChildViewById(rootView, id);
      if (dateWeek == null) {
        break missingId;
      }

      // Reached only when both text views are found; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new HistoryHeaderItemBinding((ConstraintLayout) rootView, dateHeader, dateWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
