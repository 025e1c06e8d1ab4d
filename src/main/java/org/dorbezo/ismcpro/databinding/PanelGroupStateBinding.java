/*
 * Binds the panel group state layout: a ConstraintLayout root holding buttons, progress bars,
 * caption and hint texts, icons, a scroll view and a PanelStateArmDisarmSlider. Both inflate
 * overloads lead into bind, which searches for each required child by id, stops at the first one
 * not found, and otherwise passes them all with the root to the constructor. linearLayout5 is not
 * searched for; it is the root itself, so it and rootLayout hold the same object. The fields are
 * final and non-null after a successful bind, so callers can use them without checks.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.slider.PanelStateArmDisarmSlider;

/**
 * Each bind call makes a new instance, so two binds over the same tree give distinct bindings that
 * point at the same views.
 */
public final class PanelGroupStateBinding implements ViewBinding {
  /**
   * The top view of the layout and the value getRoot returns; the same instance as linearLayout5.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button btnPanelGroupDetails;

  @NonNull
  public final ConstraintLayout clPanelGroupDetailsView;

  @NonNull
  public final ConstraintLayout clSos;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineSlider;

  @NonNull
  public final ImageView ivPanelGroupStateIcon;

  @NonNull
  public final ImageView ivTemperatureIcon;

  /**
   * Not a separate child: bind stores the root view here, so anything done through this field also
   * affects rootLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout5;

  @NonNull
  public final LinearLayout llPanelGroupDetailsContainer;

  @NonNull
  public final PanelStateArmDisarmSlider panelGroupArmDisarmSlider;

  @NonNull
  public final ProgressBar pbLoadingState;

  @NonNull
  public final ProgressBar pbNoMoney;

  @NonNull
  public final ScrollView scrollView3;

  /**
   * Typed as plain View, so any view class under this id is accepted and only a missing view makes
   * bind fail.
   */
  @NonNull
  public final View spinnerTouchZone;

  @NonNull
  public final ConstraintLayout stateInfoLayout;

  @NonNull
  public final TextView tvGroupStateHint;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final TextView tvPanelGroupCaption;

  @NonNull
  public final TextView tvPanelGroupStateCaption;

  @NonNull
  public final TextView tvPanelGroupStateDescription;

  @NonNull
  public final TextView tvPanelGroupStateTime;

  @NonNull
  public final TextView tvSecondaryHint;

  @NonNull
  public final TextView tvSos;

  @NonNull
  public final TextView tvSosHint;

  @NonNull
  public final TextView tvTemperatureText;

  @NonNull
  public final TextView tvTimeLeft;

  public PanelGroupStateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull Button btnPanelGroupDetails, @NonNull ConstraintLayout clPanelGroupDetailsView,
      @NonNull ConstraintLayout clSos, @NonNull Guideline guideline,
      @NonNull Guideline guidelineSlider, @NonNull ImageView ivPanelGroupStateIcon,
      @NonNull ImageView ivTemperatureIcon, @NonNull ConstraintLayout linearLayout5,
      @NonNull LinearLayout llPanelGroupDetailsContainer,
      @NonNull PanelStateArmDisarmSlider panelGroupArmDisarmSlider,
      @NonNull ProgressBar pbLoadingState, @NonNull ProgressBar pbNoMoney,
      @NonNull ScrollView scrollView3, @NonNull View spinnerTouchZone,
      @NonNull ConstraintLayout stateInfoLayout, @NonNull TextView tvGroupStateHint,
      @NonNull TextView tvMainHint, @NonNull TextView tvPanelGroupCaption,
      @NonNull TextView tvPanelGroupStateCaption, @NonNull TextView tvPanelGroupStateDescription,
      @NonNull TextView tvPanelGroupStateTime, @NonNull TextView tvSecondaryHint,
      @NonNull TextView tvSos, @NonNull TextView tvSosHint, @NonNull TextView tvTemperatureText,
      @NonNull TextView tvTimeLeft) {
    this.rootLayout = rootLayout;
    this.btnPanelGroupDetails = btnPanelGroupDetails;
    this.clPanelGroupDetailsView = clPanelGroupDetailsView;
    this.clSos = clSos;
    this.guideline = guideline;
    this.guidelineSlider = guidelineSlider;
    this.ivPanelGroupStateIcon = ivPanelGroupStateIcon;
    this.ivTemperatureIcon = ivTemperatureIcon;
    this.linearLayout5 = linearLayout5;
    this.llPanelGroupDetailsContainer = llPanelGroupDetailsContainer;
    this.panelGroupArmDisarmSlider = panelGroupArmDisarmSlider;
    this.pbLoadingState = pbLoadingState;
    this.pbNoMoney = pbNoMoney;
    this.scrollView3 = scrollView3;
    this.spinnerTouchZone = spinnerTouchZone;
    this.stateInfoLayout = stateInfoLayout;
    this.tvGroupStateHint = tvGroupStateHint;
    this.tvMainHint = tvMainHint;
    this.tvPanelGroupCaption = tvPanelGroupCaption;
    this.tvPanelGroupStateCaption = tvPanelGroupStateCaption;
    this.tvPanelGroupStateDescription = tvPanelGroupStateDescription;
    this.tvPanelGroupStateTime = tvPanelGroupStateTime;
    this.tvSecondaryHint = tvSecondaryHint;
    this.tvSos = tvSos;
    this.tvSosHint = tvSosHint;
    this.tvTemperatureText = tvTemperatureText;
    this.tvTimeLeft = tvTimeLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PanelGroupStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelGroupStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching is done by hand below. Passing
    // parent still lets the inflater size the root for it.
    View root = inflater.inflate(R.layout.panel_group_state, parent, false);
    // Requires a non-null parent when true, otherwise addView throws a NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelGroupStateBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported.
    int id;
    // Breaking out of this block means the view whose id is currently in id was not found; falling
    // through to the return means every lookup succeeded.
    missingId: {
      id = R.id.btnPanelGroupDetails;
      // findChildViewById is generic, so the result is cast to Button at this assignment; a view
      // of another class under this id throws ClassCastException here instead of yielding null.
      Button btnPanelGroupDetails = ViewBindings.findChildViewById(rootView, id);
      if (btnPanelGroupDetails == null) {
        break missingId;
      }

      id = R.id.clPanelGroupDetailsView;
      ConstraintLayout clPanelGroupDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (clPanelGroupDetailsView == null) {
        break missingId;
      }

      id = R.id.clSos;
      ConstraintLayout clSos = ViewBindings.findChildViewById(rootView, id);
      if (clSos == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guidelineSlider;
      Guideline guidelineSlider = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSlider == null) {
        break missingId;
      }

      id = R.id.ivPanelGroupStateIcon;
      ImageView ivPanelGroupStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPanelGroupStateIcon == null) {
        break missingId;
      }

      id = R.id.ivTemperatureIcon;
      ImageView ivTemperatureIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperatureIcon == null) {
        break missingId;
      }

      // The root is taken as it is, not searched for, so id keeps the previous lookup's value. A
      // root that is not a ConstraintLayout throws ClassCastException here, after seven successful
      // lookups, rather than the missing-view exception.
      ConstraintLayout linearLayout5 = (ConstraintLayout) rootView;

      id = R.id.llPanelGroupDetailsContainer;
      LinearLayout llPanelGroupDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPanelGroupDetailsContainer == null) {
        break missingId;
      }

      id = R.id.panelGroupArmDisarmSlider;
      // The view under this id must be a PanelStateArmDisarmSlider or a subclass of it; otherwise
      // the implicit cast fails.
      PanelStateArmDisarmSlider panelGroupArmDisarmSlider = ViewBindings.findChildViewById(rootView, id);
      if (panelGroupArmDisarmSlider == null) {
        break missingId;
      }

      id = R.id.pbLoadingState;
      ProgressBar pbLoadingState = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingState == null) {
        break missingId;
      }

      id = R.id.pbNoMoney;
      ProgressBar pbNoMoney = ViewBindings.findChildViewById(rootView, id);
      if (pbNoMoney == null) {
        break missingId;
      }

      id = R.id.scrollView3;
      ScrollView scrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView3 == null) {
        break missingId;
      }

      id = R.id.spinnerTouchZone;
      View spinnerTouchZone = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTouchZone == null) {
        break missingId;
      }

      id = R.id.stateInfoLayout;
      ConstraintLayout stateInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvGroupStateHint;
      TextView tvGroupStateHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupStateHint == null) {
        break missingId;
      }

      id = R.id.tvMainHint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = R.id.tvPanelGroupCaption;
      TextView tvPanelGroupCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelGroupCaption == null) {
        break missingId;
      }

      id = R.id.tvPanelGroupStateCaption;
      TextView tvPanelGroupStateCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelGroupStateCaption == null) {
        break missingId;
      }

      id = R.id.tvPanelGroupStateDescription;
      TextView tvPanelGroupStateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelGroupStateDescription == null) {
        break missingId;
      }

      id = R.id.tvPanelGroupStateTime;
      TextView tvPanelGroupStateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelGroupStateTime == null) {
        break missingId;
      }

      id = R.id.tvSecondaryHint;
      TextView tvSecondaryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHint == null) {
        break missingId;
      }

      id = R.id.tvSos;
      TextView tvSos = ViewBindings.findChildViewById(rootView, id);
      if (tvSos == null) {
        break missingId;
      }

      id = R.id.tvSosHint;
      TextView tvSosHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSosHint == null) {
        break missingId;
      }

      id = R.id.tvTemperatureText;
      TextView tvTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureText == null) {
        break missingId;
      }

      // Last of the 25 id lookups; the two remaining constructor arguments both come from
      // rootView.
      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      // The cast here yields the same object as linearLayout5, so the first and ninth of the 27
      // arguments are identical.
      return new PanelGroupStateBinding((ConstraintLayout) rootView, btnPanelGroupDetails,
          clPanelGroupDetailsView, clSos, guideline, guidelineSlider, ivPanelGroupStateIcon,
          ivTemperatureIcon, linearLayout5, llPanelGroupDetailsContainer, panelGroupArmDisarmSlider,
          pbLoadingState, pbNoMoney, scrollView3, spinnerTouchZone, stateInfoLayout,
          tvGroupStateHint, tvMainHint, tvPanelGroupCaption, tvPanelGroupStateCaption,
          tvPanelGroupStateDescription, tvPanelGroupStateTime, tvSecondaryHint, tvSos, tvSosHint,
          tvTemperatureText, tvTimeLeft);
    }
    // The message names the first missing view in lookup order; e.g. if only tvSos is absent, the
    // 22 earlier lookups succeed and the text ends with the resource name of tvSos.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
