/*
 * Holds typed references to the views of the fragment_user_access_edit_groups layout. inflate
 * builds the tree and passes it to bind, which looks up seven required children by ID. The result
 * keeps those children in final fields alongside the root ConstraintLayout, which also fills
 * blockGroup. A missing child stops binding with an exception naming its ID, so a returned binding
 * never holds a null view.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

public final class FragmentUserAccessEditGroupsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ButtonProgress btnEdit;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final ProgressBar pbDelete;

  @NonNull
  public final RecyclerView rvGroups;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final Toolbar tbrUser2;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order after rootView is alphabetical and must match the argument order in bind.
   * Three parameters are ConstraintLayout and two are TextView, so a swap among them would compile
   * without error.
   */
  public FragmentUserAccessEditGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull ButtonProgress btnEdit,
      @NonNull ConstraintLayout frameLayout4, @NonNull ProgressBar pbDelete,
      @NonNull RecyclerView rvGroups, @NonNull Toolbar tbrUser2, @NonNull TextView tvHint,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.frameLayout4 = frameLayout4;
    this.pbDelete = pbDelete;
    this.rvGroups = rvGroups;
    this.blockGroup = blockGroup;
    this.tbrUser2 = tbrUser2;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessEditGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout_ attributes are dropped; pass a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessEditGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root. The parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_user_access_edit_groups, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccessEditGroupsBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the group block.
    ConstraintLayout blockGroup = (ConstraintLayout) rootView;
    int id;
    // id holds the last ID tried, so a break leaves it at the first missing view. Lookups run in
    // alphabetical order.
    missingId: {
      id = R.id.btnEdit;
      // Searches descendants only, not rootView itself. A null result means no view in this tree
      // has the ID.
      ButtonProgress btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.pbDelete;
      ProgressBar pbDelete = ViewBindings.findChildViewById(rootView, id);
      if (pbDelete == null) {
        break missingId;
      }

      id = R.id.rvGroups;
      RecyclerView rvGroups = ViewBindings.findChildViewById(rootView, id);
      if (rvGroups == null) {
        break missingId;
      }

      id = R.id.tbrUser2;
      Toolbar tbrUser2 = ViewBindings.findChildViewById(rootView, id);
      if (tbrUser2 == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and blockGroup receive the same cast root layout.
      return new FragmentUserAccessEditGroupsBinding(blockGroup, blockGroup, btnEdit,
          frameLayout4, pbDelete, rvGroups, tbrUser2, tvHint, tvTitle);
    }
    // getResourceName turns the integer ID into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
