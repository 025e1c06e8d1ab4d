/*
 * Binds the cancel button and the SurfaceView camera preview of the fragment_qrreader layout.
 * inflate builds the tree and hands it to bind, which finds both views or throws a
 * NullPointerException naming the first missing ID.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentQrreaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancellation;

  @NonNull
  public final SurfaceView svCameraPreview;

  public FragmentQrreaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancellation, @NonNull SurfaceView svCameraPreview) {
    this.rootView = rootView;
    this.btnCancellation = btnCancellation;
    this.svCameraPreview = svCameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrreaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrreaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null; the view is added by the explicit
    // addView call, never by the inflater.
    View root = inflater.inflate(R.layout.fragment_qrreader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrreaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before svCameraPreview, so when both are absent the message names btnCancellation.
      id = R.id.btnCancellation;
      Button btnCancellation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancellation == null) {
        break missingId;
      }

      id = R.id.svCameraPreview;
      // Only the SurfaceView object is fetched here; its drawing surface is created later and is
      // not handled by this class.
      SurfaceView svCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (svCameraPreview == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new FragmentQrreaderBinding((ConstraintLayout) rootView, btnCancellation,
          svCameraPreview);
    }
    // The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
