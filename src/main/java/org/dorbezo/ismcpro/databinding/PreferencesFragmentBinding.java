/*
 * Holds direct references to the views of the preferences_fragment layout, so callers can reach
 * them without repeated lookups. A caller gets an instance in one of two ways: inflate inflates
 * the layout and passes its root to bind, or the caller calls bind on a root that is already
 * inflated. bind looks up twenty descendant views by id in a fixed order. Only when every one is
 * found does it build the binding from them and from the root cast to ConstraintLayout. All fields
 * are final and set once by the constructor.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

/**
 * Exposes each view as a public final field named after its id, with the root returned through
 * getRoot.
 */
public final class PreferencesFragmentBinding implements ViewBinding {
  /**
   * The inflated root, which bind casts to ConstraintLayout. A root of any other type fails with
   * ClassCastException, but only after all twenty child lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView cvBaseSoltaVo;

  @NonNull
  public final ComposeView cvMonitoringCompany;

  @NonNull
  public final FieldView fieldViewAboutApp;

  @NonNull
  public final FieldView fieldViewAppearance;

  @NonNull
  public final FieldView fieldViewDevices;

  @NonNull
  public final FieldView fieldViewExit;

  @NonNull
  public final FieldView fieldViewLogger;

  @NonNull
  public final FieldView fieldViewNotifications;

  @NonNull
  public final FieldView fieldViewPrivacy;

  @NonNull
  public final FieldView fieldViewSecurity;

  @NonNull
  public final FieldView fieldViewSecuritySystem;

  @NonNull
  public final FieldView fieldViewUserList;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ConstraintLayout linearLayout6;

  /**
   * A ConstraintLayout Group: setting visibility on the group applies it to every view the group
   * references, not to the group alone.
   */
  @NonNull
  public final Group mainScreen;

  @NonNull
  public final TextView tvAccountNameText;

  @NonNull
  public final TextView tvGroupTitleApp;

  @NonNull
  public final TextView tvGroupTitleDevice;

  public PreferencesFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView cvBaseSoltaVo, @NonNull ComposeView cvMonitoringCompany,
      @NonNull FieldView fieldViewAboutApp, @NonNull FieldView fieldViewAppearance,
      @NonNull FieldView fieldViewDevices, @NonNull FieldView fieldViewExit,
      @NonNull FieldView fieldViewLogger, @NonNull FieldView fieldViewNotifications,
      @NonNull FieldView fieldViewPrivacy, @NonNull FieldView fieldViewSecurity,
      @NonNull FieldView fieldViewSecuritySystem, @NonNull FieldView fieldViewUserList,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull ImageView imageView2,
      @NonNull ConstraintLayout linearLayout6, @NonNull Group mainScreen,
      @NonNull TextView tvAccountNameText, @NonNull TextView tvGroupTitleApp,
      @NonNull TextView tvGroupTitleDevice) {
    this.rootView = rootView;
    this.cvBaseSoltaVo = cvBaseSoltaVo;
    this.cvMonitoringCompany = cvMonitoringCompany;
    this.fieldViewAboutApp = fieldViewAboutApp;
    this.fieldViewAppearance = fieldViewAppearance;
    this.fieldViewDevices = fieldViewDevices;
    this.fieldViewExit = fieldViewExit;
    this.fieldViewLogger = fieldViewLogger;
    this.fieldViewNotifications = fieldViewNotifications;
    this.fieldViewPrivacy = fieldViewPrivacy;
    this.fieldViewSecurity = fieldViewSecurity;
    this.fieldViewSecuritySystem = fieldViewSecuritySystem;
    this.fieldViewUserList = fieldViewUserList;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.imageView2 = imageView2;
    this.linearLayout6 = linearLayout6;
    this.mainScreen = mainScreen;
    this.tvAccountNameText = tvAccountNameText;
    this.tvGroupTitleApp = tvGroupTitleApp;
    this.tvGroupTitleDevice = tvGroupTitleDevice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when the caller asks to attach. That way the
    // inflater returns the layout's own root rather than the parent, and bind searches the right
    // tree. The parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.preferences_fragment, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException, so
    // attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // Each lookup assigns id before searching, so after a break, id names the view that was not
    // found. Success returns from inside the block, so the code after it runs only on a miss.
    // Lookups stop at the first miss, so if several views are absent only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.cvBaseSoltaVo;
      // findChildViewById searches the descendants of the root but not the root itself, and
      // returns null if the root is not a ViewGroup.
      ComposeView cvBaseSoltaVo = ViewBindings.findChildViewById(rootView, id);
      if (cvBaseSoltaVo == null) {
        break missingId;
      }

      id = R.id.cvMonitoringCompany;
      ComposeView cvMonitoringCompany = ViewBindings.findChildViewById(rootView, id);
      if (cvMonitoringCompany == null) {
        break missingId;
      }

      id = R.id.fieldViewAboutApp;
      FieldView fieldViewAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewAboutApp == null) {
        break missingId;
      }

      id = R.id.fieldViewAppearance;
      FieldView fieldViewAppearance = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewAppearance == null) {
        break missingId;
      }

      id = R.id.fieldViewDevices;
      FieldView fieldViewDevices = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewDevices == null) {
        break missingId;
      }

      id = R.id.fieldViewExit;
      FieldView fieldViewExit = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewExit == null) {
        break missingId;
      }

      id = R.id.fieldViewLogger;
      FieldView fieldViewLogger = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewLogger == null) {
        break missingId;
      }

      id = R.id.fieldViewNotifications;
      FieldView fieldViewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewNotifications == null) {
        break missingId;
      }

      id = R.id.fieldViewPrivacy;
      FieldView fieldViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewPrivacy == null) {
        break missingId;
      }

      id = R.id.fieldViewSecurity;
      FieldView fieldViewSecurity = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSecurity == null) {
        break missingId;
      }

      id = R.id.fieldViewSecuritySystem;
      FieldView fieldViewSecuritySystem = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSecuritySystem == null) {
        break missingId;
      }

      id = R.id.fieldViewUserList;
      FieldView fieldViewUserList = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewUserList == null) {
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

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.mainScreen;
      Group mainScreen = ViewBindings.findChildViewById(rootView, id);
      if (mainScreen == null) {
        break missingId;
      }

      id = R.id.tvAccountNameText;
      TextView tvAccountNameText = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNameText == null) {
        break missingId;
      }

      id = R.id.tvGroupTitleApp;
      TextView tvGroupTitleApp = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitleApp == null) {
        break missingId;
      }

      id = R.id.tvGroupTitleDevice;
      TextView tvGroupTitleDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitleDevice == null) {
        break missingId;
      }

      // Building the binding here, after every null check, means a missing child is reported
      // before a wrong root type would be.
      return new PreferencesFragmentBinding((ConstraintLayout) rootView, cvBaseSoltaVo,
          cvMonitoringCompany, fieldViewAboutApp, fieldViewAppearance, fieldViewDevices,
          fieldViewExit, fieldViewLogger, fieldViewNotifications, fieldViewPrivacy,
          fieldViewSecurity, fieldViewSecuritySystem, fieldViewUserList, glEnd, glStart, imageView2,
          linearLayout6, mainScreen, tvAccountNameText, tvGroupTitleApp, tvGroupTitleDevice);
    }
    // getResourceName turns the int id into the form package:type/entry, so a missing glEnd yields
    // a message ending in ":id/glEnd". An id that resources do not know makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
