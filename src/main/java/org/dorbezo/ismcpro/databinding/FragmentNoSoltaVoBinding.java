/*
 * Binds the fragment_no_alarm_station layout and exposes its action button, hint text, two
 * guidelines and a plain view3 as typed fields. inflate builds the tree and passes it to bind.
 * bind looks up each of the five children in order and throws a NullPointerException naming the
 * first missing ID, so every field of a returned instance is set.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentNoSoltaVoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final TextView tvHint;

  /**
   * Declared as a plain View, so any view class with the view3 ID satisfies bind without a
   * ClassCastException.
   */
  @NonNull
  public final View view3;

  public FragmentNoSoltaVoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAction, @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull TextView tvHint, @NonNull View view3) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.tvHint = tvHint;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoSoltaVoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoSoltaVoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated is fragment_no_alarm_station. Pointing this at another layout would
    // require that layout to carry all five IDs that bind checks.
    View root = inflater.inflate(R.layout.fragment_no_alarm_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoSoltaVoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left early on the first null lookup, with id still holding the ID that
    // failed.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, R.id.guideline17);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, R.id.guideline18);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, R.id.tvHint);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
      if (view3 == null) {
        break missingId;
      }

      return new FragmentNoSoltaVoBinding((ConstraintLayout) rootView, btnAction, guideline17,
          guideline18, tvHint, view3);
    }
    // For example, if tvHint is missing, id holds R.id.tvHint and the exception message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
