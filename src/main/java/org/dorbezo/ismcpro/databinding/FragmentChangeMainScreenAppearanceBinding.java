/*
 * Inflates the fragment_change_main_screen_appearance layout and keeps its root plus eleven
 * id-tagged child views in public final fields, so a caller reaches each view without its own
 * lookups. Both inflate overloads end in bind. bind resolves every required view in a fixed order,
 * then builds the holder through the constructor or throws naming the first id it could not find.
 * Once built, the fields never change.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentChangeMainScreenAppearanceBinding implements ViewBinding {
  /**
   * Root view handed to bind, stored after a cast to ConstraintLayout and returned unchanged by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivArrowBack;

  @NonNull
  public final ConstraintLayout linearLayout6;

  @NonNull
  public final RadioButton rbMultipleGroups;

  @NonNull
  public final RadioButton rbSingleGroup;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMultipleGroups;

  @NonNull
  public final TextView tvSingleGroup;

  @NonNull
  public final View view5;

  public FragmentChangeMainScreenAppearanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull ImageView imageView14, @NonNull ImageView imageView7,
      @NonNull ImageView ivArrowBack, @NonNull ConstraintLayout linearLayout6,
      @NonNull RadioButton rbMultipleGroups, @NonNull RadioButton rbSingleGroup,
      @NonNull TextView tvHint, @NonNull TextView tvMultipleGroups, @NonNull TextView tvSingleGroup,
      @NonNull View view5) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imageView14 = imageView14;
    this.imageView7 = imageView7;
    this.ivArrowBack = ivArrowBack;
    this.linearLayout6 = linearLayout6;
    this.rbMultipleGroups = rbMultipleGroups;
    this.rbSingleGroup = rbSingleGroup;
    this.tvHint = tvHint;
    this.tvMultipleGroups = tvMultipleGroups;
    this.tvSingleGroup = tvSingleGroup;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeMainScreenAppearanceBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeMainScreenAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root rather than parent,
    // which bind needs; parent is still passed so it can supply the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_main_screen_appearance, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeMainScreenAppearanceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id being
    // sought, which the message below reports.
    missingId: {
      // Lookups run in this order and stop at the first miss: if btnContinue is found but
      // imageView14 is not, id is R.id.imageView14 at the break and no later view is searched.
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.imageView14;
      ImageView imageView14 = ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.ivArrowBack;
      ImageView ivArrowBack = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowBack == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      ConstraintLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.rbMultipleGroups;
      RadioButton rbMultipleGroups = ViewBindings.findChildViewById(rootView, id);
      if (rbMultipleGroups == null) {
        break missingId;
      }

      id = R.id.rbSingleGroup;
      RadioButton rbSingleGroup = ViewBindings.findChildViewById(rootView, id);
      if (rbSingleGroup == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvMultipleGroups;
      TextView tvMultipleGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvMultipleGroups == null) {
        break missingId;
      }

      id = R.id.tvSingleGroup;
      TextView tvSingleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleGroup == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; a rootView that is not a ConstraintLayout
      // fails the cast here with ClassCastException.
      return new FragmentChangeMainScreenAppearanceBinding((ConstraintLayout) rootView, btnContinue,
          imageView14, imageView7, ivArrowBack, linearLayout6, rbMultipleGroups, rbSingleGroup,
          tvHint, tvMultipleGroups, tvSingleGroup, view5);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
