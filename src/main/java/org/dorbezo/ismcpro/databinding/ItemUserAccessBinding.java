/*
 * Binds the item_user_access card layout, which holds four images, three text views and a plain
 * divider View under a CardView root. inflate expands the layout and delegates to bind. bind
 * fetches the eight child views in a fixed sequence and, by breaking out of the labelled block,
 * aborts at the first absent one, reporting it by resource name. On success every field is
 * non-null, and the card is exposed as both rootView and cvUser.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ItemUserAccessBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Refers to the same CardView as rootView; it is never looked up separately.
   */
  @NonNull
  public final CardView cvUser;

  @NonNull
  public final ImageView ivKeyFob;

  @NonNull
  public final ImageView ivMobileApp;

  @NonNull
  public final ImageView ivPin;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final TextView tvIsOwner;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserManagement;

  @NonNull
  public final View viewDivider;

  public ItemUserAccessBinding(@NonNull CardView rootView, @NonNull CardView cvUser,
      @NonNull ImageView ivKeyFob, @NonNull ImageView ivMobileApp, @NonNull ImageView ivPin,
      @NonNull ImageView ivUserIcon, @NonNull TextView tvIsOwner, @NonNull TextView tvName,
      @NonNull TextView tvUserManagement, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cvUser = cvUser;
    this.ivKeyFob = ivKeyFob;
    this.ivMobileApp = ivMobileApp;
    this.ivPin = ivPin;
    this.ivUserIcon = ivUserIcon;
    this.tvIsOwner = tvIsOwner;
    this.tvName = tvName;
    this.tvUserManagement = tvUserManagement;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this card rather than parent, which
    // bind requires. If attachToParent is true while parent is null, the addView call throws.
    View root = inflater.inflate(R.layout.item_user_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserAccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Taking the card from the root means only the eight children below can be missing. A root
      // that is not a CardView fails here with ClassCastException.
      CardView cvUser = (CardView) rootView;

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

      id = R.id.ivUserIcon;
      ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.tvIsOwner;
      TextView tvIsOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvIsOwner == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUserManagement;
      TextView tvUserManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserManagement == null) {
        break missingId;
      }

      // viewDivider is typed as plain View, so any view class carrying this id satisfies the
      // binding.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemUserAccessBinding((CardView) rootView, cvUser, ivKeyFob, ivMobileApp, ivPin,
          ivUserIcon, tvIsOwner, tvName, tvUserManagement, viewDivider);
    }
    // id holds the last id assigned before the break. For example, it is R.id.ivPin if ivKeyFob
    // and ivMobileApp were found but ivPin was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
