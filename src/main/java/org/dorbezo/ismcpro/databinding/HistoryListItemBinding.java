/*
 * Binds history_list_item, a ConstraintLayout row holding an icon holder, a ComposeView, two
 * images and two text views. inflate creates the row and passes its root to bind. bind resolves
 * six children by ID and builds the binding only when all of them are present; otherwise it throws
 * a NullPointerException naming the first missing ID. The ComposeView field lets callers place
 * Compose content inside this view-based row.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class HistoryListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clIconHolder;

  /**
   * A ComposeView hosts Compose UI that is supplied through its setContent method.
   */
  @NonNull
  public final ComposeView cvPhotos;

  @NonNull
  public final ImageView historyEventMarker;

  @NonNull
  public final ImageView ivPanicLocation;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvTime;

  public HistoryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clIconHolder, @NonNull ComposeView cvPhotos,
      @NonNull ImageView historyEventMarker, @NonNull ImageView ivPanicLocation,
      @NonNull TextView tvEvent, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clIconHolder = clIconHolder;
    this.cvPhotos = cvPhotos;
    this.historyEventMarker = historyEventMarker;
    this.ivPanicLocation = ivPanicLocation;
    this.tvEvent = tvEvent;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps layout parameters from the
    // parent; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the labeled block knows which view
    // was missing.
    int id;
    missingId: {
      // The order of lookups decides the error. If clIconHolder and tvTime are both missing, the
      // search stops at clIconHolder and never reaches tvTime.
      id = R.id.clIconHolder;
      ConstraintLayout clIconHolder = ViewBindings.findChildViewById(rootView, id);
      if (clIconHolder == null) {
        break missingId;
      }

      id = R.id.cvPhotos;
      ComposeView cvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (cvPhotos == null) {
        break missingId;
      }

      id = R.id.history_event_marker;
      ImageView historyEventMarker = ViewBindings.findChildViewById(rootView, id);
      if (historyEventMarker == null) {
        break missingId;
      }

      id = R.id.ivPanicLocation;
      ImageView ivPanicLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivPanicLocation == null) {
        break missingId;
      }

      id = R.id.tvEvent;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All six children were found here; the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new HistoryListItemBinding((ConstraintLayout) rootView, clIconHolder, cvPhotos,
          historyEventMarker, ivPanicLocation, tvEvent, tvTime);
    }
    // Converts the int ID into its full resource name so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
