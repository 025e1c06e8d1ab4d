/*
 * Wraps the dialog_panic_location layout. inflate creates the views and passes the root to bind,
 * so every binding goes through bind. bind looks up the close button and the map by id, and a
 * missing one makes it throw instead of returning a partial binding.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import org.dorbezo.ismcpro.R;

/**
 * Typed references to the views of the dialog_panic_location layout: the map and its close button.
 */
public final class DialogPanicLocationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCloseButton;

  /**
   * The binding only holds this MapView; the Maps SDK expects the holder to forward lifecycle
   * calls such as onCreate and onResume to it.
   */
  @NonNull
  public final MapView mapView;

  public DialogPanicLocationBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCloseButton, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.ivCloseButton = ivCloseButton;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPanicLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPanicLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build the root's layout
    // params from it, and the root is then added by hand; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_panic_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPanicLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCloseButton;
      ImageView ivCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseButton == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogPanicLocationBinding((FrameLayout) rootView, ivCloseButton, mapView);
    }
    // id still holds the id whose lookup failed, and getResourceName turns it into the
    // package:type/name form, for example org.dorbezo.ismcpro:id/mapView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
