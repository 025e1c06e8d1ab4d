/*
 * Maps the fragment_user_access_add layout onto typed final fields: the add, cancel and edit
 * progress buttons, the name and email inputs with their input layouts, a management checkbox, a
 * toolbar and several labels and guidelines. inflate builds the tree from the layout resource and
 * passes its root to bind. bind resolves each view by id, one at a time, and creates the binding
 * only when all fifteen lookups succeed. The first miss ends the lookups with a
 * NullPointerException that names that id. The root itself is exposed twice, as rootView and as
 * blockGroup.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

public final class FragmentUserAccessAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final ButtonProgress btnAdd;

  @NonNull
  public final ButtonProgress btnCancel;

  @NonNull
  public final ButtonProgress btnEdit;

  @NonNull
  public final CheckBox chkManagement;

  @NonNull
  public final AppCompatEditText etEmail;

  @NonNull
  public final AppCompatEditText etName;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Toolbar tbrUser;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes seventeen views in the order of the fields; bind passes the root in the first two
   * places, so a direct caller that wants matching behaviour must do the same.
   */
  public FragmentUserAccessAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull ButtonProgress btnAdd,
      @NonNull ButtonProgress btnCancel, @NonNull ButtonProgress btnEdit,
      @NonNull CheckBox chkManagement, @NonNull AppCompatEditText etEmail,
      @NonNull AppCompatEditText etName, @NonNull ConstraintLayout frameLayout4,
      @NonNull Guideline guideline3, @NonNull Guideline guideline5, @NonNull Toolbar tbrUser,
      @NonNull TextView textView3, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilName, @NonNull TextView tvEmailHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.blockGroup = blockGroup;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.btnEdit = btnEdit;
    this.chkManagement = chkManagement;
    this.etEmail = etEmail;
    this.etName = etName;
    this.frameLayout4 = frameLayout4;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.tbrUser = tbrUser;
    this.textView3 = textView3;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tvEmailHint = tvEmailHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached tree whose root has no layout params from a parent, for a caller that
    // adds it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; if attachToParent is set,
    // the addView below attaches the root before bind runs, so bind gets the same tree either way.
    View root = inflater.inflate(R.layout.fragment_user_access_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccessAddBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and reaches the throw, with id naming the view
    // that was not found.
    missingId: {
      // The root is not looked up by id; it is cast directly, so a root of another type fails here
      // with a ClassCastException before any child is checked.
      ConstraintLayout blockGroup = (ConstraintLayout) rootView;

      // The order of the lookups decides which id is reported: if btnAdd and tvTitle are both
      // absent, only btnAdd is named, because tvTitle is never reached.
      id = R.id.btnAdd;
      ButtonProgress btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      ButtonProgress btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ButtonProgress btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.chkManagement;
      CheckBox chkManagement = ViewBindings.findChildViewById(rootView, id);
      if (chkManagement == null) {
        break missingId;
      }

      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      AppCompatEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.tbrUser;
      Toolbar tbrUser = ViewBindings.findChildViewById(rootView, id);
      if (tbrUser == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tvEmailHint;
      TextView tvEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root appears twice in the arguments, as rootView and as blockGroup; the other fifteen
      // views were all found by the lookups above.
      return new FragmentUserAccessAddBinding((ConstraintLayout) rootView, blockGroup, btnAdd,
          btnCancel, btnEdit, chkManagement, etEmail, etName, frameLayout4, guideline3, guideline5,
          tbrUser, textView3, tilEmail, tilName, tvEmailHint, tvTitle);
    }
    // Reports the full resource name, e.g. "org.dorbezo.ismcpro:id/tvTitle" when the title view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
