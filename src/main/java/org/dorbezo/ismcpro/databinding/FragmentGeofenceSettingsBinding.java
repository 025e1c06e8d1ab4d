/*
 * Binds twenty views of the fragment_geofence_settings layout: three buttons, three
 * FieldViewSwitch controls, four guidelines, three images, a nested ConstraintLayout, a MapView, a
 * RadioGroup and three radio buttons, plus the root. Both inflate overloads inflate the layout and
 * hand the root to bind. bind resolves every id under that root in a fixed order and constructs
 * the binding only when none is missing; otherwise it throws with the first missing id's resource
 * name. The binding stores the views and nothing more. Listeners, map setup and radio state are
 * left to the code that holds the instance.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch;

/**
 * Implements ViewBinding; getRoot gives the same ConstraintLayout that bind received, so callers
 * can return it as the fragment's view.
 */
public final class FragmentGeofenceSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDeletePoint;

  @NonNull
  public final Button btnEnd;

  @NonNull
  public final Button btnSavePoint;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchArm;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchDisarm;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchPreciseLocationTrack;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivMapToggle;

  @NonNull
  public final ImageView ivMarker;

  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RadioButton rbRadiusLevel1;

  @NonNull
  public final RadioButton rbRadiusLevel2;

  @NonNull
  public final RadioButton rbRadiusLevel3;

  @NonNull
  public final RadioGroup rgRadiusButtons;

  /**
   * Assigns each argument to its field unchecked; the NonNull annotations are hints for tools, and
   * bind is what guarantees non-null arguments.
   */
  public FragmentGeofenceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDeletePoint, @NonNull Button btnEnd, @NonNull Button btnSavePoint,
      @NonNull FieldViewSwitch fieldViewSwitchArm, @NonNull FieldViewSwitch fieldViewSwitchDisarm,
      @NonNull FieldViewSwitch fieldViewSwitchPreciseLocationTrack, @NonNull Guideline glBottom,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline glTop,
      @NonNull ImageView ivBackButton, @NonNull ImageView ivMapToggle,
      @NonNull ImageView ivMarker, @NonNull ConstraintLayout linearLayout,
      @NonNull MapView mapView, @NonNull RadioButton rbRadiusLevel1,
      @NonNull RadioButton rbRadiusLevel2, @NonNull RadioButton rbRadiusLevel3,
      @NonNull RadioGroup rgRadiusButtons) {
    this.rootView = rootView;
    this.btnDeletePoint = btnDeletePoint;
    this.btnEnd = btnEnd;
    this.btnSavePoint = btnSavePoint;
    this.fieldViewSwitchArm = fieldViewSwitchArm;
    this.fieldViewSwitchDisarm = fieldViewSwitchDisarm;
    this.fieldViewSwitchPreciseLocationTrack = fieldViewSwitchPreciseLocationTrack;
    this.glBottom = glBottom;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.ivMapToggle = ivMapToggle;
    this.ivMarker = ivMarker;
    this.linearLayout = linearLayout;
    this.mapView = mapView;
    this.rbRadiusLevel1 = rbRadiusLevel1;
    this.rbRadiusLevel2 = rbRadiusLevel2;
    this.rbRadiusLevel3 = rbRadiusLevel3;
    this.rgRadiusButtons = rgRadiusButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeofenceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs.
    // Attaching happens afterwards only if asked.
    View root = inflater.inflate(R.layout.fragment_geofence_settings, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeofenceSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block, leaving its id for the error message.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below with id
    // already set. The success path returns from inside the block.
    missingId: {
      id = R.id.btnDeletePoint;
      Button btnDeletePoint = ViewBindings.findChildViewById(rootView, id);
      if (btnDeletePoint == null) {
        break missingId;
      }

      id = R.id.btnEnd;
      Button btnEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnEnd == null) {
        break missingId;
      }

      id = R.id.btnSavePoint;
      Button btnSavePoint = ViewBindings.findChildViewById(rootView, id);
      if (btnSavePoint == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchArm;
      // findChildViewById is generic, so assigning to FieldViewSwitch casts the result. A view
      // with this id of some other type throws ClassCastException rather than taking the
      // missing-id path.
      FieldViewSwitch fieldViewSwitchArm = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchArm == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchDisarm;
      FieldViewSwitch fieldViewSwitchDisarm = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchDisarm == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchPreciseLocationTrack;
      FieldViewSwitch fieldViewSwitchPreciseLocationTrack = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchPreciseLocationTrack == null) {
        break missingId;
      }

      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glEnd;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.glStart;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.ivMapToggle;
      ImageView ivMapToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivMapToggle == null) {
        break missingId;
      }

      id = R.id.ivMarker;
      ImageView ivMarker = ViewBindings.findChildViewById(rootView, id);
      if (ivMarker == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mapView;
      // The MapView id is checked like every other view, so a layout variant without the map fails
      // in bind rather than later when the map is used.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rbRadiusLevel1;
      RadioButton rbRadiusLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadiusLevel1 == null) {
        break missingId;
      }

      id = R.id.rbRadiusLevel2;
      RadioButton rbRadiusLevel2 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadiusLevel2 == null) {
        break missingId;
      }

      id = R.id.rbRadiusLevel3;
      RadioButton rbRadiusLevel3 = ViewBindings.findChildViewById(rootView, id);
      if (rbRadiusLevel3 == null) {
        break missingId;
      }

      id = R.id.rgRadiusButtons;
      // The group is checked last, so a layout missing both a radio button and the group reports
      // the radio button. For example, if rbRadiusLevel2 and rgRadiusButtons are both absent, the
      // message names rbRadiusLevel2.
      RadioGroup rgRadiusButtons = ViewBindings.findChildViewById(rootView, id);
      if (rgRadiusButtons == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded; the cast also requires the root passed
      // to bind to be a ConstraintLayout.
      return new FragmentGeofenceSettingsBinding((ConstraintLayout) rootView, btnDeletePoint, btnEnd,
          btnSavePoint, fieldViewSwitchArm, fieldViewSwitchDisarm,
          fieldViewSwitchPreciseLocationTrack, glBottom, glEnd, glStart, glTop, ivBackButton,
          ivMapToggle, ivMarker, linearLayout, mapView, rbRadiusLevel1, rbRadiusLevel2,
          rbRadiusLevel3, rgRadiusButtons);
    }
    // Turns the failing numeric id into its package:id/entry resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with that resource name, so it names exactly one id even
    // when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
