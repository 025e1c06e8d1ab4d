/*
 * Holds typed references to the views of the fragment_user_access_edit layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and passes its root
 * to bind. bind looks up each required child by ID and either returns a binding holding all of
 * them or throws, naming the first ID it could not find. The root ConstraintLayout is stored
 * twice, as rootView and blockGroup, and getRoot hands it back. Every field is final and set once
 * in the constructor, so a binding always reflects the single tree it was bound to.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;
import org.dorbezo.ismcpro.presentation.view.FieldViewSwitch;

public final class FragmentUserAccessEditBinding implements ViewBinding {
  /**
   * Same object as blockGroup, because bind passes the cast root view for both.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnTransferOwnership;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView ivKeyFob;

  @NonNull
  public final ImageView ivMobileApp;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final FieldView fieldViewGroups;

  @NonNull
  public final FieldView fieldViewNameAndEmail;

  @NonNull
  public final FieldView fieldViewPin;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchApp;

  @NonNull
  public final FieldViewSwitch fieldViewSwitchManagement;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final NestedScrollView nscrlMain;

  @NonNull
  public final ProgressBar pbDelete;

  @NonNull
  public final ProgressBar pbTransferOwnership;

  @NonNull
  public final Toolbar tbrUser2;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvIsOwner;

  @NonNull
  public final TextView tvManager;

  @NonNull
  public final TextView tvTitle;

  public FragmentUserAccessEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull Button btnDelete,
      @NonNull Button btnTransferOwnership, @NonNull FieldView fieldViewGroups,
      @NonNull FieldView fieldViewNameAndEmail, @NonNull FieldView fieldViewPin,
      @NonNull FieldViewSwitch fieldViewSwitchApp,
      @NonNull FieldViewSwitch fieldViewSwitchManagement, @NonNull ConstraintLayout frameLayout4,
      @NonNull Guideline guideline6, @NonNull Guideline guideline9,
      @NonNull ImageView imageView5, @NonNull ImageView ivKeyFob, @NonNull ImageView ivMobileApp,
      @NonNull ImageView ivPin, @NonNull NestedScrollView nscrlMain,
      @NonNull ProgressBar pbDelete, @NonNull ProgressBar pbTransferOwnership,
      @NonNull Toolbar tbrUser2, @NonNull TextView textView12, @NonNull TextView textView14,
      @NonNull TextView tvEmail, @NonNull TextView tvIsOwner, @NonNull TextView tvManager,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnTransferOwnership = btnTransferOwnership;
    this.frameLayout4 = frameLayout4;
    this.imageView5 = imageView5;
    this.ivKeyFob = ivKeyFob;
    this.ivMobileApp = ivMobileApp;
    this.ivPin = ivPin;
    this.blockGroup = blockGroup;
    this.fieldViewGroups = fieldViewGroups;
    this.fieldViewNameAndEmail = fieldViewNameAndEmail;
    this.fieldViewPin = fieldViewPin;
    this.fieldViewSwitchApp = fieldViewSwitchApp;
    this.fieldViewSwitchManagement = fieldViewSwitchManagement;
    this.guideline6 = guideline6;
    this.guideline9 = guideline9;
    this.nscrlMain = nscrlMain;
    this.pbDelete = pbDelete;
    this.pbTransferOwnership = pbTransferOwnership;
    this.tbrUser2 = tbrUser2;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.tvEmail = tvEmail;
    this.tvIsOwner = tvIsOwner;
    this.tvManager = tvManager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which is the outermost view of the whole
    // layout.
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are not applied. Use the three-argument form when the future parent
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attachToParent is true, so inflate returns the layout
    // root rather than the parent. A non-null parent is still used to build layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_user_access_edit, parent, false);
    // Attaching by hand adds root as the parent's last child. On this path parent must not be
    // null, since it is dereferenced directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccessEditBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the group block.
    ConstraintLayout blockGroup = (ConstraintLayout) rootView;
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup failed, for the message below.
    int id;
    // Each check breaks out on the first missing view and skips the remaining lookups. For
    // example, if both btnDelete and tvTitle are absent, only btnDelete is reported, because it is
    // looked up first.
    missingId: {
      id = R.id.btnDelete;
      // findChildViewById searches the root's descendants at any depth and returns null when none
      // has the ID. The result takes the local variable's type, so a view with the right ID but a
      // different class fails with ClassCastException instead.
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnTransferOwnership;
      Button btnTransferOwnership = ViewBindings.findChildViewById(rootView, id);
      if (btnTransferOwnership == null) {
        break missingId;
      }

      id = R.id.fieldViewGroups;
      FieldView fieldViewGroups = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewGroups == null) {
        break missingId;
      }

      id = R.id.fieldViewNameAndEmail;
      FieldView fieldViewNameAndEmail = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewNameAndEmail == null) {
        break missingId;
      }

      id = R.id.fieldViewPin;
      FieldView fieldViewPin = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewPin == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchApp;
      FieldViewSwitch fieldViewSwitchApp = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchApp == null) {
        break missingId;
      }

      id = R.id.fieldViewSwitchManagement;
      FieldViewSwitch fieldViewSwitchManagement = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewSwitchManagement == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.ivKeyFob;
      ImageView ivKeyFob = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyFob == null) {
        break missingId;
      }

      id = R.id.ivMobileApp;
      ImageView ivMobileApp = ViewBindings.findChildViewById(rootView, id);
      if (ivMobileApp == null) {
        break missingId;
      }

      id = R.id.ivPin;
      ImageView ivPin = ViewBindings.findChildViewById(rootView, id);
      if (ivPin == null) {
        break missingId;
      }

      id = R.id.nscrlMain;
      NestedScrollView nscrlMain = ViewBindings.findChildViewById(rootView, id);
      if (nscrlMain == null) {
        break missingId;
      }

      id = R.id.pbDelete;
      ProgressBar pbDelete = ViewBindings.findChildViewById(rootView, id);
      if (pbDelete == null) {
        break missingId;
      }

      id = R.id.pbTransferOwnership;
      ProgressBar pbTransferOwnership = ViewBindings.findChildViewById(rootView, id);
      if (pbTransferOwnership == null) {
        break missingId;
      }

      id = R.id.tbrUser2;
      Toolbar tbrUser2 = ViewBindings.findChildViewById(rootView, id);
      if (tbrUser2 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvIsOwner;
      TextView tvIsOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOwner == null) {
        break missingId;
      }

      id = R.id.tvManager;
      TextView tvManager = ViewBindings.findChildViewById(rootView, id);
      if (tvManager == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned a view. blockGroup fills both the rootView and
      // blockGroup parameters, giving 26 arguments in total.
      return new FragmentUserAccessEditBinding(blockGroup, blockGroup, btnDelete,
          btnTransferOwnership, fieldViewGroups, fieldViewNameAndEmail, fieldViewPin,
          fieldViewSwitchApp, fieldViewSwitchManagement, frameLayout4, guideline6, guideline9,
          imageView5, ivKeyFob, ivMobileApp, ivPin, nscrlMain, pbDelete, pbTransferOwnership,
          tbrUser2, textView12, textView14, tvEmail, tvIsOwner, tvManager, tvTitle);
    }
    // Converts the numeric ID into its package:type/name resource name, so a missing tbrUser2
    // yields a message ending in id/tbrUser2 rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not declare it. Both inflate overloads let it
    // propagate unchanged, after the tree has already been inflated and, if requested, attached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
