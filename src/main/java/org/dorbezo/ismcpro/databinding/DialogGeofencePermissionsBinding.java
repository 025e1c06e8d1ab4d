/*
 * Binds the dialog_geofence_permissions layout: eight child views, among them two buttons and
 * three ConstraintLayout Guideline views, are looked up by id and held in final fields beside the
 * root. The inflate overloads create the layout and hand its root to bind. bind checks each id in
 * turn and either builds the binding or throws a NullPointerException naming the first id it could
 * not find. Guidelines are matched like any other view, so removing one from the layout makes bind
 * fail even though it is only a layout helper.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogGeofencePermissionsBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAppSettings;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivDialogDeleteClose;

  @NonNull
  public final ImageView ivGeoArrow;

  @NonNull
  public final TextView tvDescription;

  public DialogGeofencePermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAppSettings, @NonNull Button btnClose, @NonNull Guideline glEnd,
      @NonNull Guideline glStart, @NonNull Guideline glTop, @NonNull ImageView ivDialogDeleteClose,
      @NonNull ImageView ivGeoArrow, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnAppSettings = btnAppSettings;
    this.btnClose = btnClose;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivDialogDeleteClose = ivDialogDeleteClose;
    this.ivGeoArrow = ivGeoArrow;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeofencePermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not turned into layout parameters, so
    // whoever adds the returned view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeofencePermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return parent rather than the
    // layout root; attaching is done by hand below, after inflation, and only when requested.
    View root = inflater.inflate(R.layout.dialog_geofence_permissions, parent, false);
    // parent must be non-null on this path or addView throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeofencePermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnAppSettings;
      // findChildViewById searches the descendants of rootView and yields null when none has the
      // id; the result is cast to the variable's type, so a view of another class under this id
      // fails with a ClassCastException rather than a null.
      Button btnAppSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAppSettings == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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

      id = R.id.ivDialogDeleteClose;
      ImageView ivDialogDeleteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogDeleteClose == null) {
        break missingId;
      }

      id = R.id.ivGeoArrow;
      ImageView ivGeoArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGeoArrow == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new DialogGeofencePermissionsBinding((ConstraintLayout) rootView, btnAppSettings,
          btnClose, glEnd, glStart, glTop, ivDialogDeleteClose, ivGeoArrow, tvDescription);
    }
    // getResourceName turns the int id into its package:type/name form so the message is readable;
    // for example, a layout that has every view up to glStart but lacks glTop ends here with id
    // equal to R.id.glTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
