/*
 * Holds typed references to the views of the fragment_user_access_edit_pin layout. Either inflate
 * overload builds the tree and hands its root to bind. bind looks up twelve required children,
 * among them the PIN text field, its TextInputLayout and three buttons. It stores them with the
 * root ConstraintLayout, which also fills blockGroup. Lookups stop at the first missing child and
 * throw with that child's resource name, so a returned binding has every field set.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Instances come only from bind, the inflate overloads, or direct construction. All references are
 * fixed once the binding is created.
 */
public final class FragmentUserAccessEditPinBinding implements ViewBinding {
  /**
   * Same object as blockGroup, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ButtonProgress btnEdit;

  @NonNull
  public final AppCompatEditText etPin;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ProgressBar pbDelete;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final Toolbar tbrUser;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextView tvTitle;

  /**
   * After rootView, parameters follow alphabetical order by name and must line up with bind's
   * argument list. btnCancel and btnDelete are both Button, so swapping them would compile but
   * wire each field to the other view.
   */
  public FragmentUserAccessEditPinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull Button btnCancel, @NonNull Button btnDelete,
      @NonNull ButtonProgress btnEdit, @NonNull AppCompatEditText etPin,
      @NonNull ConstraintLayout frameLayout4, @NonNull Guideline guideline3,
      @NonNull Guideline guideline5, @NonNull ProgressBar pbDelete, @NonNull Toolbar tbrUser,
      @NonNull TextView textView3, @NonNull TextInputLayout tilName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.etPin = etPin;
    this.frameLayout4 = frameLayout4;
    this.guideline3 = guideline3;
    this.guideline5 = guideline5;
    this.pbDelete = pbDelete;
    this.blockGroup = blockGroup;
    this.tbrUser = tbrUser;
    this.textView3 = textView3;
    this.tilName = tilName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Gives back the layout root that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessEditPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessEditPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the layout root itself. Any parent is
    // used only to build layout params.
    View root = inflater.inflate(R.layout.fragment_user_access_edit_pin, parent, false);
    // When attaching, parent must be non-null; root is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccessEditPinBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the group block.
    ConstraintLayout blockGroup = (ConstraintLayout) rootView;
    // Kept outside the block so the failing ID survives the break and reaches the error message.
    int id;
    missingId: {
      id = R.id.btnCancel;
      // Looks through descendants at any depth, so a view inside a nested container is still found
      // from the root. Returns null when the ID is absent.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ButtonProgress btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.etPin;
      // The declared type AppCompatEditText is enforced at assignment, so an etPin of another
      // class fails with ClassCastException.
      AppCompatEditText etPin = ViewBindings.findChildViewById(rootView, id);
      if (etPin == null) {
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

      id = R.id.pbDelete;
      ProgressBar pbDelete = ViewBindings.findChildViewById(rootView, id);
      if (pbDelete == null) {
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

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all twelve lookups succeeded. The root layout is passed as both rootView
      // and blockGroup.
      return new FragmentUserAccessEditPinBinding(blockGroup, blockGroup, btnCancel, btnDelete,
          btnEdit, etPin, frameLayout4, guideline3, guideline5, pbDelete, tbrUser, textView3,
          tilName, tvTitle);
    }
    // Turns the integer ID into its package:id/name form, so a missing tilName produces a message
    // ending in id/tilName.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, and raised after inflation, so a parent already attached by inflate keeps the new
    // root even though no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
