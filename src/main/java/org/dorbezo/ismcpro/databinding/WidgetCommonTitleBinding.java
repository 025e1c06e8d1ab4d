/*
 * Holds typed references to the title bar views of the widget_common_title layout, which has a
 * RelativeLayout root. The inflate overloads create the layout and forward its root to bind. bind
 * finds the line, centre text and left and right images by ID in that order, and throws on the
 * first one missing. The returned holder exposes the same views for the life of that inflated
 * layout.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class WidgetCommonTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as plain View, so the layout can use any view class for this ID without a cast failing
   * in bind.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView titleCenter;

  @NonNull
  public final ImageView titleLeft;

  @NonNull
  public final ImageView titleRight;

  public WidgetCommonTitleBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull TextView titleCenter, @NonNull ImageView titleLeft, @NonNull ImageView titleRight) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.titleCenter = titleCenter;
    this.titleLeft = titleLeft;
    this.titleRight = titleRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetCommonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to compute the root's layout params. Attachment happens in the next
    // step, and needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_common_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetCommonTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is overwritten before each lookup, so after a break it identifies the child that was
    // absent. For example, a missing title_left stops the search before title_right.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.title_center;
      TextView titleCenter = ViewBindings.findChildViewById(rootView, id);
      if (titleCenter == null) {
        break missingId;
      }

      id = R.id.title_left;
      ImageView titleLeft = ViewBindings.findChildViewById(rootView, id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title_right;
      ImageView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only after all children were found. A different root
      // type throws ClassCastException here rather than the missing-view error.
      return new WidgetCommonTitleBinding((RelativeLayout) rootView, bottomLine, titleCenter,
          titleLeft, titleRight);
    }
    // The resource name makes the thrown message readable, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
