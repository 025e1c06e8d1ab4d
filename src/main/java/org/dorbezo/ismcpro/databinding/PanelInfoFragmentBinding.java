/*
 * Turns the view tree of the panel_info_fragment layout into one object that holds a typed, final
 * reference to each named child view. Callers either inflate the layout through inflate, which
 * then calls bind, or pass an already inflated root straight to bind. bind looks up every required
 * id in a fixed order, stops at the first one it cannot find, and throws with that id's resource
 * name. Only when all lookups succeed does it call the constructor, which just stores the
 * references. The object keeps no other state, and its fields never change after construction.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

/**
 * One instance belongs to one inflated copy of the layout. Its fields stay valid only as long as
 * that view tree is in use.
 */
public final class PanelInfoFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnWiFiConfigure;

  @NonNull
  public final ConstraintLayout clDynamicInfo;

  @NonNull
  public final Guideline glBottom;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivSignalEthernet;

  @NonNull
  public final ImageView ivSignalGsm;

  @NonNull
  public final ImageView ivSignalWifi;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvChannelsTitle;

  @NonNull
  public final TextView tvChannelsValue;

  @NonNull
  public final TextView tvContractTitle;

  @NonNull
  public final TextView tvContractValue;

  @NonNull
  public final TextView tvFirmwareVersion;

  @NonNull
  public final TextView tvGsmOperatorTitle;

  @NonNull
  public final TextView tvGsmOperatorValue;

  @NonNull
  public final TextView tvPanelInformationHint;

  @NonNull
  public final TextView tvSIMNumber;

  @NonNull
  public final TextView tvSIMTitle;

  @NonNull
  public final TextView tvSerialNumber;

  @NonNull
  public final TextView tvSignalEthernetTitle;

  @NonNull
  public final TextView tvSignalGsmTitle;

  @NonNull
  public final TextView tvSignalGsmValue;

  /**
   * Despite the tv prefix, this is a ComposeView, not a TextView. The element with this id in the
   * layout must therefore be a ComposeView, because bind assigns the lookup result to a
   * ComposeView variable and the implicit cast fails for any other view class.
   */
  @NonNull
  public final ComposeView tvSignalWifiTitle;

  @NonNull
  public final TextView tvSignalWifiValue;

  @NonNull
  public final TextView tvSimBalanceTitle;

  @NonNull
  public final TextView tvSimBalanceValue;

  @NonNull
  public final TextView tvTitleDevice;

  @NonNull
  public final TextView tvTrafficTitle;

  @NonNull
  public final TextView tvTrafficValue;

  @NonNull
  public final TextView tvWiFiNetworkTitle;

  @NonNull
  public final TextView tvWiFiNetworkValue;

  /**
   * Receives views that bind has already resolved and checked for null. The constructor does no
   * lookup or check of its own, and the NonNull annotations are not enforced at runtime, so a
   * direct caller that passes null gets a field holding null.
   */
  public PanelInfoFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnWiFiConfigure,
      @NonNull ConstraintLayout clDynamicInfo, @NonNull Guideline glBottom, @NonNull Guideline glLeft,
      @NonNull Guideline glRight, @NonNull Guideline glTop, @NonNull ImageView ivBackArrow,
      @NonNull ImageView ivDeviceImage, @NonNull ImageView ivSignalEthernet,
      @NonNull ImageView ivSignalGsm, @NonNull ImageView ivSignalWifi, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView tvChannelsTitle,
      @NonNull TextView tvChannelsValue, @NonNull TextView tvContractTitle,
      @NonNull TextView tvContractValue, @NonNull TextView tvFirmwareVersion,
      @NonNull TextView tvGsmOperatorTitle, @NonNull TextView tvGsmOperatorValue,
      @NonNull TextView tvPanelInformationHint, @NonNull TextView tvSIMNumber,
      @NonNull TextView tvSIMTitle, @NonNull TextView tvSerialNumber,
      @NonNull TextView tvSignalEthernetTitle, @NonNull TextView tvSignalGsmTitle,
      @NonNull TextView tvSignalGsmValue, @NonNull ComposeView tvSignalWifiTitle,
      @NonNull TextView tvSignalWifiValue, @NonNull TextView tvSimBalanceTitle,
      @NonNull TextView tvSimBalanceValue, @NonNull TextView tvTitleDevice,
      @NonNull TextView tvTrafficTitle, @NonNull TextView tvTrafficValue,
      @NonNull TextView tvWiFiNetworkTitle, @NonNull TextView tvWiFiNetworkValue) {
    this.rootView = rootView;
    this.btnWiFiConfigure = btnWiFiConfigure;
    this.clDynamicInfo = clDynamicInfo;
    this.glBottom = glBottom;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.glTop = glTop;
    this.ivBackArrow = ivBackArrow;
    this.ivDeviceImage = ivDeviceImage;
    this.ivSignalEthernet = ivSignalEthernet;
    this.ivSignalGsm = ivSignalGsm;
    this.ivSignalWifi = ivSignalWifi;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.tvChannelsTitle = tvChannelsTitle;
    this.tvChannelsValue = tvChannelsValue;
    this.tvContractTitle = tvContractTitle;
    this.tvContractValue = tvContractValue;
    this.tvFirmwareVersion = tvFirmwareVersion;
    this.tvGsmOperatorTitle = tvGsmOperatorTitle;
    this.tvGsmOperatorValue = tvGsmOperatorValue;
    this.tvPanelInformationHint = tvPanelInformationHint;
    this.tvSIMNumber = tvSIMNumber;
    this.tvSIMTitle = tvSIMTitle;
    this.tvSerialNumber = tvSerialNumber;
    this.tvSignalEthernetTitle = tvSignalEthernetTitle;
    this.tvSignalGsmTitle = tvSignalGsmTitle;
    this.tvSignalGsmValue = tvSignalGsmValue;
    this.tvSignalWifiTitle = tvSignalWifiTitle;
    this.tvSignalWifiValue = tvSignalWifiValue;
    this.tvSimBalanceTitle = tvSimBalanceTitle;
    this.tvSimBalanceValue = tvSimBalanceValue;
    this.tvTitleDevice = tvTitleDevice;
    this.tvTrafficTitle = tvTrafficTitle;
    this.tvTrafficValue = tvTrafficValue;
    this.tvWiFiNetworkTitle = tvWiFiNetworkTitle;
    this.tvWiFiNetworkValue = tvWiFiNetworkValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the top-level view of the layout so the host can display or attach it. No lookup
    // happens here.
    return rootView;
  }

  @NonNull
  public static PanelInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached to anything. Layout parameters on the
    // XML root are then not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. With false,
    // LayoutInflater returns the layout's own root rather than the parent, and that root is what
    // bind needs. Passing parent still lets the inflater build fitting layout parameters for the
    // root.
    View root = inflater.inflate(R.layout.panel_info_fragment, parent, false);
    if (attachToParent) {
      // This branch needs a non-null parent. Calling inflate(inflater, null, true) throws
      // NullPointerException here, before any view is bound.
      parent.addView(root);
    }
    // Binding runs after the root has been added. If a required id is missing, bind throws while
    // the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static PanelInfoFragmentBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup being tried, so after a break it still names the view that
    // was not found. The error path below reads it.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // exception at the end. The only way to leave the block normally is the return, so code placed
    // after the block runs only when a view is missing.
    missingId: {
      id = R.id.btnWiFiConfigure;
      // Looks up the id among the views inside rootView. The result is cast to the type of the
      // variable it is assigned to, so a view of another class with this id throws
      // ClassCastException instead of producing null.
      Button btnWiFiConfigure = ViewBindings.findChildViewById(rootView, id);
      if (btnWiFiConfigure == null) {
        break missingId;
      }

      id = R.id.clDynamicInfo;
      // A nested ConstraintLayout is bound like any other child. Views inside it are still found
      // by searching from rootView.
      ConstraintLayout clDynamicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clDynamicInfo == null) {
        break missingId;
      }

      // The four guidelines are required even though they draw nothing. If one is removed from the
      // layout, binding fails here.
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

      id = R.id.ivBackArrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.ivDeviceImage;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.ivSignalEthernet;
      ImageView ivSignalEthernet = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalEthernet == null) {
        break missingId;
      }

      id = R.id.ivSignalGsm;
      ImageView ivSignalGsm = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalGsm == null) {
        break missingId;
      }

      id = R.id.ivSignalWifi;
      ImageView ivSignalWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSignalWifi == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tvChannelsTitle;
      TextView tvChannelsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsTitle == null) {
        break missingId;
      }

      id = R.id.tvChannelsValue;
      TextView tvChannelsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsValue == null) {
        break missingId;
      }

      id = R.id.tvContractTitle;
      TextView tvContractTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractTitle == null) {
        break missingId;
      }

      id = R.id.tvContractValue;
      TextView tvContractValue = ViewBindings.findChildViewById(rootView, id);
      if (tvContractValue == null) {
        break missingId;
      }

      id = R.id.tvFirmwareVersion;
      TextView tvFirmwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareVersion == null) {
        break missingId;
      }

      id = R.id.tvGsmOperatorTitle;
      TextView tvGsmOperatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGsmOperatorTitle == null) {
        break missingId;
      }

      id = R.id.tvGsmOperatorValue;
      TextView tvGsmOperatorValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGsmOperatorValue == null) {
        break missingId;
      }

      id = R.id.tvPanelInformationHint;
      TextView tvPanelInformationHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelInformationHint == null) {
        break missingId;
      }

      id = R.id.tvSIMNumber;
      TextView tvSIMNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSIMNumber == null) {
        break missingId;
      }

      id = R.id.tvSIMTitle;
      TextView tvSIMTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSIMTitle == null) {
        break missingId;
      }

      id = R.id.tvSerialNumber;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvSignalEthernetTitle;
      TextView tvSignalEthernetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalEthernetTitle == null) {
        break missingId;
      }

      id = R.id.tvSignalGsmTitle;
      TextView tvSignalGsmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalGsmTitle == null) {
        break missingId;
      }

      id = R.id.tvSignalGsmValue;
      TextView tvSignalGsmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalGsmValue == null) {
        break missingId;
      }

      id = R.id.tvSignalWifiTitle;
      // The same lookup as the others, but the declared type is ComposeView. This line must change
      // together with the field type if the layout element changes.
      ComposeView tvSignalWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalWifiTitle == null) {
        break missingId;
      }

      id = R.id.tvSignalWifiValue;
      TextView tvSignalWifiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSignalWifiValue == null) {
        break missingId;
      }

      id = R.id.tvSimBalanceTitle;
      TextView tvSimBalanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSimBalanceTitle == null) {
        break missingId;
      }

      id = R.id.tvSimBalanceValue;
      TextView tvSimBalanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSimBalanceValue == null) {
        break missingId;
      }

      id = R.id.tvTitleDevice;
      TextView tvTitleDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDevice == null) {
        break missingId;
      }

      id = R.id.tvTrafficTitle;
      TextView tvTrafficTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficTitle == null) {
        break missingId;
      }

      id = R.id.tvTrafficValue;
      TextView tvTrafficValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrafficValue == null) {
        break missingId;
      }

      id = R.id.tvWiFiNetworkTitle;
      TextView tvWiFiNetworkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWiFiNetworkTitle == null) {
        break missingId;
      }

      id = R.id.tvWiFiNetworkValue;
      TextView tvWiFiNetworkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWiFiNetworkValue == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Most of them are TextViews,
      // so swapping two would still compile and silently bind the wrong views. rootView is cast
      // only here, after every lookup has passed, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      return new PanelInfoFragmentBinding((ConstraintLayout) rootView, btnWiFiConfigure,
          clDynamicInfo, glBottom, glLeft, glRight, glTop, ivBackArrow, ivDeviceImage,
          ivSignalEthernet, ivSignalGsm, ivSignalWifi, textView19, textView20, tvChannelsTitle,
          tvChannelsValue, tvContractTitle, tvContractValue, tvFirmwareVersion, tvGsmOperatorTitle,
          tvGsmOperatorValue, tvPanelInformationHint, tvSIMNumber, tvSIMTitle, tvSerialNumber,
          tvSignalEthernetTitle, tvSignalGsmTitle, tvSignalGsmValue, tvSignalWifiTitle,
          tvSignalWifiValue, tvSimBalanceTitle, tvSimBalanceValue, tvTitleDevice, tvTrafficTitle,
          tvTrafficValue, tvWiFiNetworkTitle, tvWiFiNetworkValue);
    }
    // Converts the numeric id into its resource name, of the form package:id/name, for example
    // org.dorbezo.ismcpro:id/tvSIMNumber when the tvSIMNumber lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a partly filled binding. Because lookups stop at the first
    // miss, only one id is reported: with both glTop and tvSerialNumber absent, the message names
    // glTop, since its lookup comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
