/*
 * Holds typed references to the views of the fragment_video_streaming layout, so callers can reach
 * them without searching the tree each time. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child by ID and constructs the binding, or
 * throws a NullPointerException naming the first child that is absent. getRoot then returns the
 * root for the fragment to display. Every field is final and is set once in the constructor.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentVideoStreamingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child for it.
   */
  @NonNull
  public final ConstraintLayout clParentLayout;

  @NonNull
  public final ProgressBar pbVideoLoading;

  @NonNull
  public final ConstraintLayout statusViewGroup;

  @NonNull
  public final Toolbar tbVideoStreaming;

  /**
   * The view to display the video.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  public FragmentVideoStreamingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentLayout, @NonNull ProgressBar pbVideoLoading,
      @NonNull ConstraintLayout statusViewGroup, @NonNull Toolbar tbVideoStreaming,
      @NonNull TextureView textureView, @NonNull TextView tvStatus, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clParentLayout = clParentLayout;
    this.pbVideoLoading = pbVideoLoading;
    this.statusViewGroup = statusViewGroup;
    this.tbVideoStreaming = tbVideoStreaming;
    this.textureView = textureView;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout parameters declared on the layout's root element are
   * not applied; the three-argument overload with a real parent keeps them.
   */
  @NonNull
  public static FragmentVideoStreamingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it only supplies layout
   * parameters; the view is added afterwards when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static FragmentVideoStreamingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_streaming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoStreamingBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being searched, so when a lookup fails and the labeled
    // block is left, id names the first absent view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-view message.
      ConstraintLayout clParentLayout = (ConstraintLayout) rootView;

      id = R.id.pbVideoLoading;
      ProgressBar pbVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbVideoLoading == null) {
        break missingId;
      }

      // Lookups run in a fixed order and stop at the first null. If statusViewGroup is absent, id
      // stays R.id.statusViewGroup and the toolbar, texture view and both text views are never
      // searched.
      id = R.id.statusViewGroup;
      ConstraintLayout statusViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusViewGroup == null) {
        break missingId;
      }

      id = R.id.tbVideoStreaming;
      Toolbar tbVideoStreaming = ViewBindings.findChildViewById(rootView, id);
      if (tbVideoStreaming == null) {
        break missingId;
      }

      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is passed twice, as rootView and as
      // clParentLayout.
      return new FragmentVideoStreamingBinding((ConstraintLayout) rootView, clParentLayout,
          pbVideoLoading, statusViewGroup, tbVideoStreaming, textureView, tvStatus, tvTitle);
    }
    // Turns the ID into its full name, for example "org.dorbezo.ismcpro:id/tvTitle", so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
