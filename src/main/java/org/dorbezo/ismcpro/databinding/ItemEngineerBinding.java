/*
 * Binds the item_engineer card layout into a holder of a card, a guideline, three images and two
 * text views. inflate expands the layout and passes its root to bind. bind looks up each child in
 * a fixed order, stops at the first one that is absent and reports it by resource name. Otherwise
 * it returns the holder with every field set. The fields are final, so one holder stays tied to
 * one view tree.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ItemEngineerBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView: bind takes it from the root rather than from a child lookup.
   */
  @NonNull
  public final CardView cardField;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivEditFieldLineTop;

  @NonNull
  public final ImageView ivEngineerIcon;

  @NonNull
  public final ImageView ivPointerIcon;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  public ItemEngineerBinding(@NonNull CardView rootView, @NonNull CardView cardField,
      @NonNull Guideline guideline2, @NonNull ImageView ivEditFieldLineTop,
      @NonNull ImageView ivEngineerIcon, @NonNull ImageView ivPointerIcon,
      @NonNull TextView tvEmail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cardField = cardField;
    this.guideline2 = guideline2;
    this.ivEditFieldLineTop = ivEditFieldLineTop;
    this.ivEngineerIcon = ivEngineerIcon;
    this.ivPointerIcon = ivPointerIcon;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEngineerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEngineerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, with parent only supplying layout params. Adding it by hand
    // below keeps this call's return value the layout root, which bind casts, whether or not it is
    // attached; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.item_engineer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEngineerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // The card is the root itself, so this step can never report a missing view. If the root is
      // not a CardView, it throws ClassCastException instead of the missing-view error.
      CardView cardField = (CardView) rootView;

      // Lookups run in this order, so when several views are absent, the first in this sequence is
      // the one named in the exception; for example, guideline2 is named before tvName.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivEditFieldLineTop;
      ImageView ivEditFieldLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldLineTop == null) {
        break missingId;
      }

      id = R.id.ivEngineerIcon;
      ImageView ivEngineerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEngineerIcon == null) {
        break missingId;
      }

      id = R.id.ivPointerIcon;
      ImageView ivPointerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPointerIcon == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemEngineerBinding((CardView) rootView, cardField, guideline2, ivEditFieldLineTop,
          ivEngineerIcon, ivPointerIcon, tvEmail, tvName);
    }
    // Reached only through a break, with id still holding the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
