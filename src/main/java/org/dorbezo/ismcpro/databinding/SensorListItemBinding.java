/*
 * Binds the sensor_list_item layout: a root ConstraintLayout holding a nested ConstraintLayout,
 * four Guidelines and a TextView. inflate inflates the layout and passes the root to bind. bind
 * checks the ids in the order clSensors, glBottom, glLeft, glRight, glTop, group_name, and throws
 * NullPointerException naming the first one that is missing. Only after all six are found does it
 * cast the root and build the binding.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class SensorListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found among the root's descendants, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clSensors;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  /**
   * The field name is camel case, but the layout id it is looked up by is group_name.
   */
  @NonNull
  public final TextView groupName;

  public SensorListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSensors, @NonNull Guideline glBottom, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull Guideline glTop, @NonNull TextView groupName) {
    this.rootView = rootView;
    this.clSensors = clSensors;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SensorListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sensor_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SensorListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // The six lookups share one id variable, so when one fails the later ones are skipped, and id
    // still holds the failed id when the block is left.
    missingId: {
      id = R.id.clSensors;
      ConstraintLayout clSensors = ViewBindings.findChildViewById(rootView, id);
      if (clSensors == null) {
        break missingId;
      }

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

      // A rename of this id in the layout must be matched here, because the lookup uses
      // R.id.group_name and not a name derived from the field.
      id = R.id.group_name;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // The root cast happens only on success, so a root of the wrong type surfaces as
      // ClassCastException only when all six children exist.
      return new SensorListItemBinding((ConstraintLayout) rootView, clSensors, glBottom, glLeft,
          glRight, glTop, groupName);
    }
    // Resolves the failed id to a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
