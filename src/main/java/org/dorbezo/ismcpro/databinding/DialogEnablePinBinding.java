/*
 * Gives typed access to the views of the dialog_enable_pin layout: a root ConstraintLayout plus
 * two Buttons, a CheckBox, three Guidelines, six ImageViews, fourteen TextViews and one plain
 * View, each held in a public final field. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then hand the root to bind. bind can also take
 * a root inflated elsewhere. It looks up every child by its R.id and passes the results to the
 * constructor, so after construction no further lookups happen and every field refers to a view
 * under the root.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class DialogEnablePinBinding implements ViewBinding {
  /**
   * The same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnForgotPin;

  @NonNull
  public final CheckBox chkbxBiometry;

  /**
   * Guidelines are required just like the interactive views: if one is removed from the layout,
   * bind throws for its id.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline17;

  @NonNull
  public final Guideline guideline18;

  @NonNull
  public final ImageView ivDialogDeleteClose;

  @NonNull
  public final ImageView ivErase;

  /**
   * ivInput0 to ivInput3 are four separate references, each resolved by its own id in bind.
   */
  @NonNull
  public final ImageView ivInput0;

  @NonNull
  public final ImageView ivInput1;

  @NonNull
  public final ImageView ivInput2;

  @NonNull
  public final ImageView ivInput3;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvForgotPin;

  @NonNull
  public final TextView tvHint;

  /**
   * tvNumber0 to tvNumber9 are ten distinct TextViews, and bind requires every one of them.
   */
  @NonNull
  public final TextView tvNumber0;

  @NonNull
  public final TextView tvNumber1;

  @NonNull
  public final TextView tvNumber2;

  @NonNull
  public final TextView tvNumber3;

  @NonNull
  public final TextView tvNumber4;

  @NonNull
  public final TextView tvNumber5;

  @NonNull
  public final TextView tvNumber6;

  @NonNull
  public final TextView tvNumber7;

  @NonNull
  public final TextView tvNumber8;

  @NonNull
  public final TextView tvNumber9;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so any view class found under R.id.viewError satisfies bind.
   */
  @NonNull
  public final View viewError;

  public DialogEnablePinBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnForgotPin, @NonNull CheckBox chkbxBiometry, @NonNull Guideline guideline10,
      @NonNull Guideline guideline17, @NonNull Guideline guideline18,
      @NonNull ImageView ivDialogDeleteClose, @NonNull ImageView ivErase,
      @NonNull ImageView ivInput0, @NonNull ImageView ivInput1, @NonNull ImageView ivInput2,
      @NonNull ImageView ivInput3, @NonNull TextView tvError, @NonNull TextView tvForgotPin,
      @NonNull TextView tvHint, @NonNull TextView tvNumber0, @NonNull TextView tvNumber1,
      @NonNull TextView tvNumber2, @NonNull TextView tvNumber3, @NonNull TextView tvNumber4,
      @NonNull TextView tvNumber5, @NonNull TextView tvNumber6, @NonNull TextView tvNumber7,
      @NonNull TextView tvNumber8, @NonNull TextView tvNumber9, @NonNull TextView tvTitle,
      @NonNull View viewError) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnForgotPin = btnForgotPin;
    this.chkbxBiometry = chkbxBiometry;
    this.guideline10 = guideline10;
    this.guideline17 = guideline17;
    this.guideline18 = guideline18;
    this.ivDialogDeleteClose = ivDialogDeleteClose;
    this.ivErase = ivErase;
    this.ivInput0 = ivInput0;
    this.ivInput1 = ivInput1;
    this.ivInput2 = ivInput2;
    this.ivInput3 = ivInput3;
    this.tvError = tvError;
    this.tvForgotPin = tvForgotPin;
    this.tvHint = tvHint;
    this.tvNumber0 = tvNumber0;
    this.tvNumber1 = tvNumber1;
    this.tvNumber2 = tvNumber2;
    this.tvNumber3 = tvNumber3;
    this.tvNumber4 = tvNumber4;
    this.tvNumber5 = tvNumber5;
    this.tvNumber6 = tvNumber6;
    this.tvNumber7 = tvNumber7;
    this.tvNumber8 = tvNumber8;
    this.tvNumber9 = tvNumber9;
    this.tvTitle = tvTitle;
    this.viewError = viewError;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers can use it without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent from which to build layout params for the root.
   */
  @NonNull
  public static DialogEnablePinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build layout params from the parent's type even though
   * attachment is deferred. If attachToParent is true, parent must not be null, or parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static DialogEnablePinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root rather than the
    // parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.dialog_enable_pin, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as inflating attached, while root
      // stays the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order and returns a binding only if every lookup succeeds.
   * The first miss ends the search and throws a NullPointerException naming that id. rootView must
   * be a ConstraintLayout; otherwise the cast in the final return throws a ClassCastException
   * after all lookups pass.
   */
  @NonNull
  public static DialogEnablePinBinding bind(@NonNull View rootView) {
    // id always holds the most recently tried id, so after a break it names the view that was not
    // found.
    int id;
    // Breaking out of this labeled block is the only route to the exception below; the block ends
    // in a return, so success never falls through.
    missingId: {
      // Example: if btnCancel and btnForgotPin exist but chkbxBiometry does not, the third lookup
      // returns null and id stays R.id.chkbxBiometry. The thrown message then ends with that id's
      // resource name.
      id = R.id.btnCancel;
      // The declared type of the variable fixes the cast. If a view has the right id but an
      // incompatible class, the result is a ClassCastException at this assignment rather than the
      // missing-view error.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnForgotPin;
      Button btnForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPin == null) {
        break missingId;
      }

      id = R.id.chkbxBiometry;
      CheckBox chkbxBiometry = ViewBindings.findChildViewById(rootView, id);
      if (chkbxBiometry == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline17;
      Guideline guideline17 = ViewBindings.findChildViewById(rootView, id);
      if (guideline17 == null) {
        break missingId;
      }

      id = R.id.guideline18;
      Guideline guideline18 = ViewBindings.findChildViewById(rootView, id);
      if (guideline18 == null) {
        break missingId;
      }

      id = R.id.ivDialogDeleteClose;
      ImageView ivDialogDeleteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogDeleteClose == null) {
        break missingId;
      }

      id = R.id.ivErase;
      ImageView ivErase = ViewBindings.findChildViewById(rootView, id);
      if (ivErase == null) {
        break missingId;
      }

      id = R.id.ivInput0;
      ImageView ivInput0 = ViewBindings.findChildViewById(rootView, id);
      if (ivInput0 == null) {
        break missingId;
      }

      id = R.id.ivInput1;
      ImageView ivInput1 = ViewBindings.findChildViewById(rootView, id);
      if (ivInput1 == null) {
        break missingId;
      }

      id = R.id.ivInput2;
      ImageView ivInput2 = ViewBindings.findChildViewById(rootView, id);
      if (ivInput2 == null) {
        break missingId;
      }

      id = R.id.ivInput3;
      ImageView ivInput3 = ViewBindings.findChildViewById(rootView, id);
      if (ivInput3 == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotPin;
      TextView tvForgotPin = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPin == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvNumber0;
      TextView tvNumber0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber0 == null) {
        break missingId;
      }

      id = R.id.tvNumber1;
      TextView tvNumber1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber1 == null) {
        break missingId;
      }

      id = R.id.tvNumber2;
      TextView tvNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber2 == null) {
        break missingId;
      }

      id = R.id.tvNumber3;
      TextView tvNumber3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber3 == null) {
        break missingId;
      }

      id = R.id.tvNumber4;
      TextView tvNumber4 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber4 == null) {
        break missingId;
      }

      id = R.id.tvNumber5;
      TextView tvNumber5 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber5 == null) {
        break missingId;
      }

      id = R.id.tvNumber6;
      TextView tvNumber6 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber6 == null) {
        break missingId;
      }

      id = R.id.tvNumber7;
      TextView tvNumber7 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber7 == null) {
        break missingId;
      }

      id = R.id.tvNumber8;
      TextView tvNumber8 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber8 == null) {
        break missingId;
      }

      id = R.id.tvNumber9;
      TextView tvNumber9 = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber9 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many share a type, so swapping
      // two of them would still compile but would bind the wrong views.
      return new DialogEnablePinBinding((ConstraintLayout) rootView, btnCancel, btnForgotPin,
          chkbxBiometry, guideline10, guideline17, guideline18, ivDialogDeleteClose, ivErase,
          ivInput0, ivInput1, ivInput2, ivInput3, tvError, tvForgotPin, tvHint, tvNumber0,
          tvNumber1, tvNumber2, tvNumber3, tvNumber4, tvNumber5, tvNumber6, tvNumber7, tvNumber8,
          tvNumber9, tvTitle, viewError);
    }
    // getResourceName returns the package:type/entry form of the id. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
