/*
 * Gives typed access to the appearance settings screen: two FieldView rows, three guidelines, a
 * back-button image and an inner ConstraintLayout. inflate builds the tree from
 * R.layout.fragment_appearance_settings and passes its root to bind, which also works on a tree
 * inflated elsewhere. bind resolves the seven children in declaration order and throws a
 * NullPointerException naming the first one it cannot find. All references are final and set once.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

public final class FragmentAppearanceSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FieldView fieldViewMainScreenAppearance;

  @NonNull
  public final FieldView fieldViewTemperature;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ConstraintLayout linearLayout;

  public FragmentAppearanceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldView fieldViewMainScreenAppearance, @NonNull FieldView fieldViewTemperature,
      @NonNull Guideline glEnd, @NonNull Guideline glStart, @NonNull Guideline glTop,
      @NonNull ImageView ivBackButton, @NonNull ConstraintLayout linearLayout) {
    // This is plain assignment. The guarantee that no argument is null comes from bind, not from
    // this constructor.
    this.rootView = rootView;
    this.fieldViewMainScreenAppearance = fieldViewMainScreenAppearance;
    this.fieldViewTemperature = fieldViewTemperature;
    this.glEnd = glEnd;
    this.glStart = glStart;
    this.glTop = glTop;
    this.ivBackButton = ivBackButton;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root is never added to a
    // hierarchy here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppearanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root, not parent. parent still
    // shapes the root's LayoutParams, and addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.fragment_appearance_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceSettingsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource ID that is reported.
    int id;
    // A null lookup breaks straight to the throw after the block, so later views are never
    // searched. If fieldViewTemperature is absent, lookups stop at the second one and its ID is
    // reported.
    missingId: {
      id = R.id.fieldViewMainScreenAppearance;
      FieldView fieldViewMainScreenAppearance = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewMainScreenAppearance == null) {
        break missingId;
      }

      id = R.id.fieldViewTemperature;
      FieldView fieldViewTemperature = ViewBindings.findChildViewById(rootView, id);
      if (fieldViewTemperature == null) {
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

      id = R.id.glTop;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded. The cast fails with ClassCastException if
      // the layout's root is another view type.
      return new FragmentAppearanceSettingsBinding((ConstraintLayout) rootView,
          fieldViewMainScreenAppearance, fieldViewTemperature, glEnd, glStart, glTop, ivBackButton,
          linearLayout);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // matched to its XML id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
