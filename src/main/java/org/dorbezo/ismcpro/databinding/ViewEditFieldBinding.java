/*
 * Holds typed references to the views of the view_edit_field layout, so callers can use them
 * without looking each one up again. Both inflate overloads create the layout and pass its root to
 * bind. bind can also be called directly on a view that was inflated elsewhere. It finds each
 * required child by ID in a fixed order and builds the holder, or throws naming the first child it
 * could not find. The root is a CardView, and that same object fills both rootView and cardField.
 * All fields are final, so the holder keeps the views found at bind time.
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

public final class ViewEditFieldBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same instance as rootView, because bind casts the root itself rather than searching for a
   * child with this ID.
   */
  @NonNull
  public final CardView cardField;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivEditFieldLineBottom;

  @NonNull
  public final ImageView ivEditFieldLineTop;

  @NonNull
  public final ImageView ivImageIcon;

  @NonNull
  public final ImageView ivPointerIcon;

  @NonNull
  public final TextView tvEditFieldName;

  @NonNull
  public final TextView tvEditFieldValue;

  @NonNull
  public final TextView tvHint;

  public ViewEditFieldBinding(@NonNull CardView rootView, @NonNull CardView cardField,
      @NonNull Guideline guideline2, @NonNull ImageView ivEditFieldLineBottom,
      @NonNull ImageView ivEditFieldLineTop, @NonNull ImageView ivImageIcon,
      @NonNull ImageView ivPointerIcon, @NonNull TextView tvEditFieldName,
      @NonNull TextView tvEditFieldValue, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.cardField = cardField;
    this.guideline2 = guideline2;
    this.ivEditFieldLineBottom = ivEditFieldLineBottom;
    this.ivEditFieldLineTop = ivEditFieldLineTop;
    this.ivImageIcon = ivImageIcon;
    this.ivPointerIcon = ivPointerIcon;
    this.tvEditFieldName = tvEditFieldName;
    this.tvEditFieldValue = tvEditFieldValue;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no layout params for the root, and the view is returned
   * detached.
   */
  @NonNull
  public static ViewEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the inflater use parent only to build
    // layout params for the root. When attachToParent is true, parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.view_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A break out of this labelled block leaves id holding the first child that was not found, so
    // the code after the block can name it in the message.
    missingId: {
      // The root itself is cast here, so a root that is not a CardView throws ClassCastException
      // before any child is looked up.
      CardView cardField = (CardView) rootView;

      // Lookups run in field order, which decides what is reported. If both ivPointerIcon and
      // tvHint are absent, the block exits at ivPointerIcon and tvHint is never checked.
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivEditFieldLineBottom;
      ImageView ivEditFieldLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldLineBottom == null) {
        break missingId;
      }

      id = R.id.ivEditFieldLineTop;
      ImageView ivEditFieldLineTop = ViewBindings.findChildViewById(rootView, id);
      if (ivEditFieldLineTop == null) {
        break missingId;
      }

      id = R.id.ivImageIcon;
      ImageView ivImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivImageIcon == null) {
        break missingId;
      }

      id = R.id.ivPointerIcon;
      ImageView ivPointerIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPointerIcon == null) {
        break missingId;
      }

      id = R.id.tvEditFieldName;
      TextView tvEditFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFieldName == null) {
        break missingId;
      }

      id = R.id.tvEditFieldValue;
      TextView tvEditFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEditFieldValue == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ViewEditFieldBinding((CardView) rootView, cardField, guideline2,
          ivEditFieldLineBottom, ivEditFieldLineTop, ivImageIcon, ivPointerIcon, tvEditFieldName,
          tvEditFieldValue, tvHint);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, for example ending in
    // :id/tvHint, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
