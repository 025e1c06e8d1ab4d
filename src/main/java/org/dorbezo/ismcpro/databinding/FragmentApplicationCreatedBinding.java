/*
 * Binds the application-created screen to typed final fields: a close button, three guidelines,
 * one image and two text views. inflate creates the tree from
 * R.layout.fragment_application_created and then calls bind, which can also be used on its own for
 * an existing tree. bind looks up the seven children one after another, and at the first that is
 * missing it throws a NullPointerException carrying that view's resource name.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentApplicationCreatedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Guideline glEditFieldEnd;

  @NonNull
  public final Guideline glEditFieldStart;

  @NonNull
  public final Guideline glPidEditTop;

  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionRepresentative;

  /**
   * Stores each view reference once, and none can be reassigned later. bind passes in only lookups
   * that are non-null.
   */
  public FragmentApplicationCreatedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClose, @NonNull Guideline glEditFieldEnd,
      @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
      @NonNull ImageView imageView8, @NonNull TextView tvDescription,
      @NonNull TextView tvDescriptionRepresentative) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.glEditFieldEnd = glEditFieldEnd;
    this.glEditFieldStart = glEditFieldStart;
    this.glPidEditTop = glPidEditTop;
    this.imageView8 = imageView8;
    this.tvDescription = tvDescription;
    this.tvDescriptionRepresentative = tvDescriptionRepresentative;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicationCreatedBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container: nothing is attached and no parent
    // LayoutParams are generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicationCreatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps the return value as the inflated root, while the
    // parent still sets up its LayoutParams. Attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.fragment_application_created, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicationCreatedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource ID that is reported.
    int id;
    // Breaking out of this block is the failure path: control skips the return and lands on the
    // throw with id set to the last view tried. For example, if imageView8 is absent, the button
    // and the three guidelines are found, the fifth lookup fails, and imageView8's ID is reported.
    missingId: {
      id = R.id.btnClose;
      // Only views below rootView are searched, and a match is returned as the type of the
      // variable it is assigned to.
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.glEditFieldEnd;
      Guideline glEditFieldEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEditFieldEnd == null) {
        break missingId;
      }

      id = R.id.glEditFieldStart;
      Guideline glEditFieldStart = ViewBindings.findChildViewById(rootView, id);
      if (glEditFieldStart == null) {
        break missingId;
      }

      id = R.id.glPidEditTop;
      Guideline glPidEditTop = ViewBindings.findChildViewById(rootView, id);
      if (glPidEditTop == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionRepresentative;
      TextView tvDescriptionRepresentative = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionRepresentative == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new FragmentApplicationCreatedBinding((ConstraintLayout) rootView, btnClose,
          glEditFieldEnd, glEditFieldStart, glPidEditTop, imageView8, tvDescription,
          tvDescriptionRepresentative);
    }
    // The name takes the form package:id/entry, so the error points to the exact view id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
