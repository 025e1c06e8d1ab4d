/*
 * Inflates the fragment_dahua_camera_add layout and binds its root plus twenty-one id-tagged views
 * to public final fields, among them text fields with their input layouts, a toolbar, a progress
 * bar, a RecyclerView and a ComposeView. Callers go through inflate or bind; inflate creates the
 * view tree and hands it to bind, which looks up each view by id in a set order. The constructor
 * runs only once every lookup succeeds, so a returned binding has no null field. Any missing id
 * ends in an exception naming it.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;

public final class FragmentDahuaCameraAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  /**
   * A ComposeView embeds Compose content in this View hierarchy; bind requires it to be present
   * like any other view, whether or not content is ever set.
   */
  @NonNull
  public final ComposeView cvZones;

  /**
   * The five et* fields are TextInputEditText views and the five til* fields below are
   * TextInputLayout views; the binding only holds each one and sets up no link between them.
   */
  @NonNull
  public final TextInputEditText etCameraName;

  @NonNull
  public final TextInputEditText etLogin;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etSerialNumber;

  @NonNull
  public final TextInputEditText etWifiPassword;

  @NonNull
  public final ProgressBar pbCameraAddition;

  /**
   * rvZones and cvZones are separate views; the binding keeps both and shows or hides neither.
   */
  @NonNull
  public final RecyclerView rvZones;

  @NonNull
  public final ConstraintLayout statusViewGroup;

  /**
   * Typed as the AppCompat Toolbar, not android.widget.Toolbar, so the view under this id must be
   * an AppCompat Toolbar or the lookup in bind fails its cast.
   */
  @NonNull
  public final Toolbar tbCameraEdit;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextInputLayout tilCameraName;

  @NonNull
  public final TextInputLayout tilLogin;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputLayout tilSerialNumber;

  @NonNull
  public final TextInputLayout tilWifiPassword;

  @NonNull
  public final TextView tvPeripheryEditTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZones;

  @NonNull
  public final TextView tvZonesTitle;

  /**
   * Takes all twenty-two views, root first, in the same order as the fields, and assigns them
   * without checks; a caller using it directly instead of bind must pass non-null views itself.
   */
  public FragmentDahuaCameraAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply, @NonNull ComposeView cvZones, @NonNull TextInputEditText etCameraName,
      @NonNull TextInputEditText etLogin, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etSerialNumber, @NonNull TextInputEditText etWifiPassword,
      @NonNull ProgressBar pbCameraAddition, @NonNull RecyclerView rvZones,
      @NonNull ConstraintLayout statusViewGroup, @NonNull Toolbar tbCameraEdit,
      @NonNull TextView textView4, @NonNull TextInputLayout tilCameraName,
      @NonNull TextInputLayout tilLogin, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputLayout tilSerialNumber, @NonNull TextInputLayout tilWifiPassword,
      @NonNull TextView tvPeripheryEditTitle, @NonNull TextView tvTitle, @NonNull TextView tvZones,
      @NonNull TextView tvZonesTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.cvZones = cvZones;
    this.etCameraName = etCameraName;
    this.etLogin = etLogin;
    this.etPassword = etPassword;
    this.etSerialNumber = etSerialNumber;
    this.etWifiPassword = etWifiPassword;
    this.pbCameraAddition = pbCameraAddition;
    this.rvZones = rvZones;
    this.statusViewGroup = statusViewGroup;
    this.tbCameraEdit = tbCameraEdit;
    this.textView4 = textView4;
    this.tilCameraName = tilCameraName;
    this.tilLogin = tilLogin;
    this.tilPassword = tilPassword;
    this.tilSerialNumber = tilSerialNumber;
    this.tilWifiPassword = tilWifiPassword;
    this.tvPeripheryEditTitle = tvPeripheryEditTitle;
    this.tvTitle = tvTitle;
    this.tvZones = tvZones;
    this.tvZonesTitle = tvZonesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDahuaCameraAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller places getRoot()
    // into its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDahuaCameraAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted, so inflate returns the layout's
    // own root for bind instead of parent; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dahua_camera_add, parent, false);
    // Attaching happens by hand afterwards; with attachToParent true, a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDahuaCameraAddBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks skip the constructor call; id is written before each lookup so
    // that after a break it names the view that was not found.
    missingId: {
      // Each lookup's result is assigned to a typed local, so a view of another type under the id
      // throws ClassCastException instead of counting as missing.
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cvZones;
      ComposeView cvZones = ViewBindings.findChildViewById(rootView, id);
      if (cvZones == null) {
        break missingId;
      }

      id = R.id.etCameraName;
      TextInputEditText etCameraName = ViewBindings.findChildViewById(rootView, id);
      if (etCameraName == null) {
        break missingId;
      }

      id = R.id.etLogin;
      TextInputEditText etLogin = ViewBindings.findChildViewById(rootView, id);
      if (etLogin == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSerialNumber;
      TextInputEditText etSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (etSerialNumber == null) {
        break missingId;
      }

      id = R.id.etWifiPassword;
      TextInputEditText etWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPassword == null) {
        break missingId;
      }

      id = R.id.pbCameraAddition;
      ProgressBar pbCameraAddition = ViewBindings.findChildViewById(rootView, id);
      if (pbCameraAddition == null) {
        break missingId;
      }

      id = R.id.rvZones;
      RecyclerView rvZones = ViewBindings.findChildViewById(rootView, id);
      if (rvZones == null) {
        break missingId;
      }

      id = R.id.statusViewGroup;
      ConstraintLayout statusViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusViewGroup == null) {
        break missingId;
      }

      id = R.id.tbCameraEdit;
      Toolbar tbCameraEdit = ViewBindings.findChildViewById(rootView, id);
      if (tbCameraEdit == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tilCameraName;
      TextInputLayout tilCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tilCameraName == null) {
        break missingId;
      }

      id = R.id.tilLogin;
      TextInputLayout tilLogin = ViewBindings.findChildViewById(rootView, id);
      if (tilLogin == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tilSerialNumber;
      TextInputLayout tilSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilSerialNumber == null) {
        break missingId;
      }

      id = R.id.tilWifiPassword;
      TextInputLayout tilWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilWifiPassword == null) {
        break missingId;
      }

      id = R.id.tvPeripheryEditTitle;
      TextView tvPeripheryEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPeripheryEditTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvZones;
      TextView tvZones = ViewBindings.findChildViewById(rootView, id);
      if (tvZones == null) {
        break missingId;
      }

      id = R.id.tvZonesTitle;
      TextView tvZonesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvZonesTitle == null) {
        break missingId;
      }

      // Only reached when every one of the twenty-one lookups returned non-null; the cast requires
      // rootView to be a ConstraintLayout.
      return new FragmentDahuaCameraAddBinding((ConstraintLayout) rootView, btnApply, cvZones,
          etCameraName, etLogin, etPassword, etSerialNumber, etWifiPassword, pbCameraAddition,
          rvZones, statusViewGroup, tbCameraEdit, textView4, tilCameraName, tilLogin, tilPassword,
          tilSerialNumber, tilWifiPassword, tvPeripheryEditTitle, tvTitle, tvZones, tvZonesTitle);
    }
    // Example: if the first nineteen lookups succeed and tvZones is absent, id is R.id.tvZones
    // here and its resource name goes into the message; tvZonesTitle is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
