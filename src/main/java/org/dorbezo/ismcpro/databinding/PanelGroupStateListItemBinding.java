/*
 * Binds a small layout whose LinearLayout root holds three TextViews and a nested LinearLayout.
 * inflate builds the tree and bind fetches the four children by id, throwing if any is absent,
 * before the constructor stores them in final fields.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class PanelGroupStateListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView detailsItemDate;

  @NonNull
  public final LinearLayout detailsItemDatetimeBlock;

  @NonNull
  public final TextView detailsItemText;

  @NonNull
  public final TextView detailsItemTime;

  public PanelGroupStateListItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView detailsItemDate, @NonNull LinearLayout detailsItemDatetimeBlock,
      @NonNull TextView detailsItemText, @NonNull TextView detailsItemTime) {
    this.rootLayout = rootLayout;
    this.detailsItemDate = detailsItemDate;
    this.detailsItemDatetimeBlock = detailsItemDatetimeBlock;
    this.detailsItemText = detailsItemText;
    this.detailsItemTime = detailsItemTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PanelGroupStateListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelGroupStateListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A caller that gives a parent but passes false gets layout params made for that parent
    // without the view being added to it; passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.panel_group_state_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelGroupStateListItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // The R.id names here use underscores while the fields use camel case, so a failure message
    // shows a name such as details_item_date, not the field name.
    missingId: {
      id = R.id.details_item_date;
      TextView detailsItemDate = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemDate == null) {
        break missingId;
      }

      id = R.id.details_item_datetime_block;
      LinearLayout detailsItemDatetimeBlock = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemDatetimeBlock == null) {
        break missingId;
      }

      id = R.id.details_item_text;
      TextView detailsItemText = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemText == null) {
        break missingId;
      }

      id = R.id.details_item_time;
      TextView detailsItemTime = ViewBindings.findChildViewById(rootView, id);
      if (detailsItemTime == null) {
        break missingId;
      }

      // Reached only after all four children are found; the root must be a LinearLayout or this
      // cast throws ClassCastException.
      return new PanelGroupStateListItemBinding((LinearLayout) rootView, detailsItemDate,
          detailsItemDatetimeBlock, detailsItemText, detailsItemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only details_item_time is missing, the three earlier lookups succeed and
    // this message carries that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
