/*
 * Binds the views of the panel access list layout into final fields: owner labels, a user list, a
 * progress bar, an add-user button, a toolbar, a card and two Compose hosts. inflate inflates the
 * layout and hands its root to bind, which checks every required child by id. bind throws naming
 * the first missing one in lookup order. bind only takes references: it sets no text, adapter,
 * content or listener, so the views show what the layout declares until callers change them.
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
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Fields mirror the layout ids; blockGroup is the same object as rootView.
 */
public final class FragmentPanelListAccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final ButtonProgress btnAddUser;

  @NonNull
  public final CardView cardSoltaVo;

  @NonNull
  public final ComposeView cvBaseSoltaVo;

  @NonNull
  public final ComposeView cvMonitoringCompany;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final RecyclerView panelShareLoginList;

  @NonNull
  public final ProgressBar pbAssignListReadProgress;

  @NonNull
  public final Toolbar tbrUser;

  @NonNull
  public final TextView tvNoUsers;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvOwnerEmail;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUsersTitle;

  /**
   * Stores the views as passed; bind calls this only after every lookup has returned a view.
   */
  public FragmentPanelListAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull ButtonProgress btnAddUser,
      @NonNull CardView cardSoltaVo, @NonNull ComposeView cvBaseSoltaVo,
      @NonNull ComposeView cvMonitoringCompany, @NonNull ConstraintLayout frameLayout4,
      @NonNull RecyclerView panelShareLoginList, @NonNull ProgressBar pbAssignListReadProgress,
      @NonNull Toolbar tbrUser, @NonNull TextView tvNoUsers, @NonNull TextView tvOwner,
      @NonNull TextView tvOwnerEmail, @NonNull TextView tvOwnerName, @NonNull TextView tvTitle,
      @NonNull TextView tvUsersTitle) {
    this.rootView = rootView;
    this.blockGroup = blockGroup;
    this.btnAddUser = btnAddUser;
    this.cardSoltaVo = cardSoltaVo;
    this.cvBaseSoltaVo = cvBaseSoltaVo;
    this.cvMonitoringCompany = cvMonitoringCompany;
    this.frameLayout4 = frameLayout4;
    this.panelShareLoginList = panelShareLoginList;
    this.pbAssignListReadProgress = pbAssignListReadProgress;
    this.tbrUser = tbrUser;
    this.tvNoUsers = tvNoUsers;
    this.tvOwner = tvOwner;
    this.tvOwnerEmail = tvOwnerEmail;
    this.tvOwnerName = tvOwnerName;
    this.tvTitle = tvTitle;
    this.tvUsersTitle = tvUsersTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPanelListAccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root layout parameters from the XML are not resolved against
    // one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPanelListAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is the layout root, not the parent. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fragment_panel_list_access, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPanelListAccessBinding bind(@NonNull View rootView) {
    // Records the id being looked up so the error path can name the view that was not found.
    int id;
    missingId: {
      // blockGroup is not looked up by id: it is the root itself cast to ConstraintLayout. It has
      // no missing-id check. A root of another type fails here with ClassCastException before any
      // lookup runs.
      ConstraintLayout blockGroup = (ConstraintLayout) rootView;

      // Lookups run in this fixed order, from btnAddUser through tvUsersTitle. When several views
      // are absent, only the first one reached is reported.
      id = R.id.btnAddUser;
      ButtonProgress btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.cardSoltaVo;
      CardView cardSoltaVo = ViewBindings.findChildViewById(rootView, id);
      if (cardSoltaVo == null) {
        break missingId;
      }

      id = R.id.cvBaseSoltaVo;
      // Both Compose hosts are found as ordinary views; bind gives them no content.
      ComposeView cvBaseSoltaVo = ViewBindings.findChildViewById(rootView, id);
      if (cvBaseSoltaVo == null) {
        break missingId;
      }

      id = R.id.cvMonitoringCompany;
      ComposeView cvMonitoringCompany = ViewBindings.findChildViewById(rootView, id);
      if (cvMonitoringCompany == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.panelShareLoginList;
      // The list is bound without an adapter or layout manager; bind attaches neither.
      RecyclerView panelShareLoginList = ViewBindings.findChildViewById(rootView, id);
      if (panelShareLoginList == null) {
        break missingId;
      }

      id = R.id.pbAssignListReadProgress;
      // The progress bar keeps whatever visibility the layout declares until callers change it.
      ProgressBar pbAssignListReadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbAssignListReadProgress == null) {
        break missingId;
      }

      id = R.id.tbrUser;
      Toolbar tbrUser = ViewBindings.findChildViewById(rootView, id);
      if (tbrUser == null) {
        break missingId;
      }

      id = R.id.tvNoUsers;
      TextView tvNoUsers = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUsers == null) {
        break missingId;
      }

      id = R.id.tvOwner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tvOwnerEmail;
      TextView tvOwnerEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerEmail == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUsersTitle;
      TextView tvUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsersTitle == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as blockGroup, so both fields refer to
      // one view.
      return new FragmentPanelListAccessBinding((ConstraintLayout) rootView, blockGroup,
          btnAddUser, cardSoltaVo, cvBaseSoltaVo, cvMonitoringCompany, frameLayout4,
          panelShareLoginList, pbAssignListReadProgress, tbrUser, tvNoUsers, tvOwner, tvOwnerEmail,
          tvOwnerName, tvTitle, tvUsersTitle);
    }
    // Reached only by a break; id then holds the missing view's id. For example, a missing
    // tvOwnerEmail yields a message ending in its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
