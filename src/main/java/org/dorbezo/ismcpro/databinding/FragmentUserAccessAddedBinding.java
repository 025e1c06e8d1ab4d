/*
 * Wraps the fragment_user_access_added layout in a binding that exposes a close button, two hint
 * labels, an image, a password icon view and a nested layout as typed final fields. inflate builds
 * the tree and hands its root to bind. bind checks six ids in order and throws at the first one it
 * cannot find. As in the other bindings of this package, the root is cast to ConstraintLayout and
 * stored both as rootView and as blockGroup.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentUserAccessAddedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockGroup;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Declared as plain View, so any widget class carrying the password_ic id satisfies the lookup.
   */
  @NonNull
  public final View passwordIc;

  @NonNull
  public final TextView tvHintAdded;

  @NonNull
  public final TextView tvHintEmail;

  /**
   * Stores the views without checking them; bind passes the root for both rootView and blockGroup.
   */
  public FragmentUserAccessAddedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockGroup, @NonNull Button btnClose,
      @NonNull ConstraintLayout frameLayout4, @NonNull ImageView imageView5,
      @NonNull View passwordIc, @NonNull TextView tvHintAdded, @NonNull TextView tvHintEmail) {
    this.rootView = rootView;
    this.blockGroup = blockGroup;
    this.btnClose = btnClose;
    this.frameLayout4 = frameLayout4;
    this.imageView5 = imageView5;
    this.passwordIc = passwordIc;
    this.tvHintAdded = tvHintAdded;
    this.tvHintEmail = tvHintEmail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessAddedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching, if asked, happens in the next step,
    // before bind runs.
    View root = inflater.inflate(R.layout.fragment_user_access_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserAccessAddedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Taken from the root by a cast rather than by an id lookup, so a root of another class
      // fails with a ClassCastException before the six child lookups.
      ConstraintLayout blockGroup = (ConstraintLayout) rootView;

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.frameLayout4;
      ConstraintLayout frameLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      // The id used here differs from the field name, and a miss reports this id, not passwordIc.
      id = R.id.password_ic;
      View passwordIc = ViewBindings.findChildViewById(rootView, id);
      if (passwordIc == null) {
        break missingId;
      }

      id = R.id.tvHintAdded;
      TextView tvHintAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvHintAdded == null) {
        break missingId;
      }

      id = R.id.tvHintEmail;
      TextView tvHintEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvHintEmail == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast again for rootView and is the
      // same object as blockGroup.
      return new FragmentUserAccessAddedBinding((ConstraintLayout) rootView, blockGroup, btnClose,
          frameLayout4, imageView5, passwordIc, tvHintAdded, tvHintEmail);
    }
    // The message carries the resource id name, not the field name, e.g.
    // "org.dorbezo.ismcpro:id/password_ic" for passwordIc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
