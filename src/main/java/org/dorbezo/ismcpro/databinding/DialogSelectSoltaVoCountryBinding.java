/*
 * Gives typed access to a dialog whose LinearLayout root holds three buttons, a RecyclerView and a
 * TextView. inflate builds the views and passes the root to bind. bind resolves the five children
 * by id in declaration order and calls the constructor only after all are found. A missing child
 * stops the chain at that point with a NullPointerException naming it. Fields and the constructor
 * are public, so code can also build an instance from views it already holds without these checks.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

/**
 * Holds the views of R.layout.dialog_select_alarm_station_country.
 */
public final class DialogSelectSoltaVoCountryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnNoCountry;

  /**
   * Only the list view is bound; no adapter or layout manager is set here, so the binding's user
   * must attach them.
   */
  @NonNull
  public final RecyclerView rvCounties;

  @NonNull
  public final TextView tvCurrentCountry;

  public DialogSelectSoltaVoCountryBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAction, @NonNull Button btnCancel, @NonNull Button btnNoCountry,
      @NonNull RecyclerView rvCounties, @NonNull TextView tvCurrentCountry) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnCancel = btnCancel;
    this.btnNoCountry = btnNoCountry;
    this.rvCounties = rvCounties;
    this.tvCurrentCountry = tvCurrentCountry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectSoltaVoCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectSoltaVoCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the root is added at most
    // once, by the addView below.
    View root = inflater.inflate(R.layout.dialog_select_alarm_station_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectSoltaVoCountryBinding bind(@NonNull View rootView) {
    int id;
    // The ids are tried in the order btnAction, btnCancel, btnNoCountry, rvCounties,
    // tvCurrentCountry; a break leaves id at the first one not found.
    missingId: {
      id = R.id.btnAction;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNoCountry;
      Button btnNoCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnNoCountry == null) {
        break missingId;
      }

      id = R.id.rvCounties;
      RecyclerView rvCounties = ViewBindings.findChildViewById(rootView, id);
      if (rvCounties == null) {
        break missingId;
      }

      id = R.id.tvCurrentCountry;
      TextView tvCurrentCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCountry == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout, otherwise ClassCastException is
      // thrown here.
      return new DialogSelectSoltaVoCountryBinding((LinearLayout) rootView, btnAction, btnCancel,
          btnNoCountry, rvCounties, tvCurrentCountry);
    }
    // getResourceName maps the numeric id back to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
