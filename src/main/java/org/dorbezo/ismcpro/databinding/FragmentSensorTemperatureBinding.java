/*
 * Gives typed access to the views of the fragment_sensor_temperature layout: a toolbar, a title
 * and a description text, a sensor RecyclerView and four Guidelines. inflate builds the tree, adds
 * it to the parent only when asked, and calls bind. bind looks up the eight views in a fixed order
 * and builds the binding only if every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first ID it could not find.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentSensorTemperatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The four Guidelines are kept as fields even though they only position other views; bind still
   * requires each to be present.
   */
  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  /**
   * Only the view is bound here; this class attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView sensorList;

  @NonNull
  public final Toolbar tbrTemperature;

  @NonNull
  public final TextView tvTitle;

  public FragmentSensorTemperatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull Guideline glBottom, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull Guideline glTop, @NonNull RecyclerView sensorList,
      @NonNull Toolbar tbrTemperature, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.description = description;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.sensorList = sensorList;
    this.tbrTemperature = tbrTemperature;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSensorTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes the root's layout params. The addView below does the
    // attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sensor_temperature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorTemperatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with description and end with tvTitle; if description and glTop are both
      // missing, only description is reported.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Each step assigns id before searching, so the throw below always reports the lookup that
      // failed.
      id = R.id.glBottom;
      Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
      if (glBottom == null) {
        break missingId;
      }

      id = R.id.glLeft;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = R.id.glRight;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.sensorList;
      RecyclerView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      id = R.id.tbrTemperature;
      // The androidx Toolbar type is used, so the layout must declare that class at this ID for
      // the cast to succeed.
      Toolbar tbrTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tbrTemperature == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root itself is cast to ConstraintLayout rather than
      // searched for, so another root type throws ClassCastException.
      return new FragmentSensorTemperatureBinding((ConstraintLayout) rootView, description,
          glBottom, glLeft, glRight, glTop, sensorList, tbrTemperature, tvTitle);
    }
    // Reached only by a break. The resource name, for example one ending in id/sensorList, makes
    // the message say which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
