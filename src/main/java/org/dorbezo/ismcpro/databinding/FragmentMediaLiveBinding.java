/*
 * Binds the fragment_media_live layout and exposes its toolbar, its photo button, a ProgressDialog
 * loading view, a pressed-state text view and two FrameLayouts for the live window as typed
 * fields. Callers get an instance through inflate, which creates the tree and calls bind, or
 * through bind on an existing root. bind checks each required child in turn and throws a
 * NullPointerException naming the first absent ID. The root is exposed both as rootView and as
 * clParentLayout.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.common.ProgressDialog;

public final class FragmentMediaLiveBinding implements ViewBinding {
  /**
   * This is the same object as clParentLayout, because bind passes the cast root into both
   * constructor parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnTakePhoto;

  @NonNull
  public final ConstraintLayout clParentLayout;

  /**
   * The lookup's generic result is cast to the field type when it is assigned, so a view with the
   * live_play_load ID that is not this ProgressDialog class throws ClassCastException.
   */
  @NonNull
  public final ProgressDialog livePlayLoad;

  @NonNull
  public final TextView livePlayPressed;

  @NonNull
  public final FrameLayout liveWindow;

  @NonNull
  public final FrameLayout liveWindowContent;

  @NonNull
  public final Toolbar tbVideoStreaming;

  public FragmentMediaLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnTakePhoto, @NonNull ConstraintLayout clParentLayout,
      @NonNull ProgressDialog livePlayLoad, @NonNull TextView livePlayPressed,
      @NonNull FrameLayout liveWindow, @NonNull FrameLayout liveWindowContent,
      @NonNull Toolbar tbVideoStreaming) {
    this.rootView = rootView;
    this.btnTakePhoto = btnTakePhoto;
    this.clParentLayout = clParentLayout;
    this.livePlayLoad = livePlayLoad;
    this.livePlayPressed = livePlayPressed;
    this.liveWindow = liveWindow;
    this.liveWindowContent = liveWindowContent;
    this.tbVideoStreaming = tbVideoStreaming;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The inflater only uses it for layout
   * parameters, and the root is added by hand so that bind still receives the inflated root.
   */
  @NonNull
  public static FragmentMediaLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the ID that failed.
    missingId: {
      id = R.id.btnTakePhoto;
      ImageButton btnTakePhoto = ViewBindings.findChildViewById(rootView, R.id.btnTakePhoto);
      if (btnTakePhoto == null) {
        break missingId;
      }

      // clParentLayout is taken from the root rather than looked up. Because this cast comes after
      // the btnTakePhoto check, a missing button is reported before a root of the wrong type.
      ConstraintLayout clParentLayout = (ConstraintLayout) rootView;
      id = R.id.live_play_load;
      ProgressDialog livePlayLoad = ViewBindings.findChildViewById(rootView, R.id.live_play_load);
      if (livePlayLoad == null) {
        break missingId;
      }

      id = R.id.live_play_pressed;
      TextView livePlayPressed = ViewBindings.findChildViewById(rootView, R.id.live_play_pressed);
      if (livePlayPressed == null) {
        break missingId;
      }

      id = R.id.live_window;
      FrameLayout liveWindow = ViewBindings.findChildViewById(rootView, R.id.live_window);
      if (liveWindow == null) {
        break missingId;
      }

      id = R.id.live_window_content;
      FrameLayout liveWindowContent = ViewBindings.findChildViewById(rootView, R.id.live_window_content);
      if (liveWindowContent == null) {
        break missingId;
      }

      id = R.id.tbVideoStreaming;
      Toolbar tbVideoStreaming = ViewBindings.findChildViewById(rootView, R.id.tbVideoStreaming);
      if (tbVideoStreaming == null) {
        break missingId;
      }

      return new FragmentMediaLiveBinding((ConstraintLayout) rootView, btnTakePhoto, clParentLayout,
          livePlayLoad, livePlayPressed, liveWindow, liveWindowContent, tbVideoStreaming);
    }
    // For example, if liveWindow is missing, id holds R.id.live_window and the
    // NullPointerException message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
