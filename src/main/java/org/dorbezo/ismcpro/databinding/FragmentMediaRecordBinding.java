/*
 * Binds the fragment_media_record layout, whose root is a LinearLayout. It exposes the record
 * playback controls as typed fields: start and end time texts, a play/pause image, a scale image,
 * a RecoderSeekBar, a ProgressDialog loading view, a pressed-state text, a menu row and two
 * FrameLayouts for the record window. inflate builds the view tree and calls bind. bind looks up
 * all ten children in a fixed order and throws a NullPointerException naming the first ID it
 * cannot find, so every field of a returned instance is set.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.common.ProgressDialog;
import org.dorbezo.ismcpro.presentation.video.dahua.mediaplay.common.RecoderSeekBar;

public final class FragmentMediaRecordBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than ConstraintLayout, so getRoot returns a LinearLayout and bind
   * needs a root of that class.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView recordEndTime;

  @NonNull
  public final LinearLayout recordMenu;

  @NonNull
  public final ProgressDialog recordPlayLoad;

  @NonNull
  public final ImageView recordPlayPause;

  @NonNull
  public final TextView recordPlayPressed;

  @NonNull
  public final ImageView recordScale;

  /**
   * The field is the custom RecoderSeekBar type, so the view with the record_seekbar ID must be of
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecoderSeekBar recordSeekbar;

  @NonNull
  public final TextView recordStartTime;

  @NonNull
  public final FrameLayout recordWindow;

  @NonNull
  public final FrameLayout recordWindowContent;

  /**
   * The constructor does no checks; bind is what confirms that each argument was found.
   */
  public FragmentMediaRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordEndTime, @NonNull LinearLayout recordMenu,
      @NonNull ProgressDialog recordPlayLoad, @NonNull ImageView recordPlayPause,
      @NonNull TextView recordPlayPressed, @NonNull ImageView recordScale,
      @NonNull RecoderSeekBar recordSeekbar, @NonNull TextView recordStartTime,
      @NonNull FrameLayout recordWindow, @NonNull FrameLayout recordWindowContent) {
    this.rootView = rootView;
    this.recordEndTime = recordEndTime;
    this.recordMenu = recordMenu;
    this.recordPlayLoad = recordPlayLoad;
    this.recordPlayPause = recordPlayPause;
    this.recordPlayPressed = recordPlayPressed;
    this.recordScale = recordScale;
    this.recordSeekbar = recordSeekbar;
    this.recordStartTime = recordStartTime;
    this.recordWindow = recordWindow;
    this.recordWindowContent = recordWindowContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root is detached and gets no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters. Attaching happens afterwards, so a true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_media_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaRecordBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first and then breaks out of this block on a null lookup, so the code
    // after the block always sees the ID that failed.
    missingId: {
      id = R.id.record_endTime;
      TextView recordEndTime = ViewBindings.findChildViewById(rootView, R.id.record_endTime);
      if (recordEndTime == null) {
        break missingId;
      }

      id = R.id.record_menu;
      LinearLayout recordMenu = ViewBindings.findChildViewById(rootView, R.id.record_menu);
      if (recordMenu == null) {
        break missingId;
      }

      id = R.id.record_play_load;
      ProgressDialog recordPlayLoad = ViewBindings.findChildViewById(rootView, R.id.record_play_load);
      if (recordPlayLoad == null) {
        break missingId;
      }

      id = R.id.record_play_pause;
      ImageView recordPlayPause = ViewBindings.findChildViewById(rootView, R.id.record_play_pause);
      if (recordPlayPause == null) {
        break missingId;
      }

      id = R.id.record_play_pressed;
      TextView recordPlayPressed = ViewBindings.findChildViewById(rootView, R.id.record_play_pressed);
      if (recordPlayPressed == null) {
        break missingId;
      }

      id = R.id.record_scale;
      ImageView recordScale = ViewBindings.findChildViewById(rootView, R.id.record_scale);
      if (recordScale == null) {
        break missingId;
      }

      id = R.id.record_seekbar;
      RecoderSeekBar recordSeekbar = ViewBindings.findChildViewById(rootView, R.id.record_seekbar);
      if (recordSeekbar == null) {
        break missingId;
      }

      id = R.id.record_startTime;
      TextView recordStartTime = ViewBindings.findChildViewById(rootView, R.id.record_startTime);
      if (recordStartTime == null) {
        break missingId;
      }

      id = R.id.record_window;
      FrameLayout recordWindow = ViewBindings.findChildViewById(rootView, R.id.record_window);
      if (recordWindow == null) {
        break missingId;
      }

      id = R.id.record_window_content;
      FrameLayout recordWindowContent = ViewBindings.findChildViewById(rootView, R.id.record_window_content);
      if (recordWindowContent == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a missing child is reported before
      // a root that is not a LinearLayout throws ClassCastException.
      return new FragmentMediaRecordBinding((LinearLayout) rootView, recordEndTime, recordMenu,
          recordPlayLoad, recordPlayPause, recordPlayPressed, recordScale, recordSeekbar,
          recordStartTime, recordWindow, recordWindowContent);
    }
    // For example, if record_seekbar is absent, id is R.id.record_seekbar and the message is the
    // prefix followed by that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
