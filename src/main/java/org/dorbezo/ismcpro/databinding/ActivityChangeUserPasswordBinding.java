/*
 * Binds the change-user-password screen: the new and confirm password fields, the email field and
 * their input layouts, a keep-password check box, the submit button with progress, a title, a
 * format hint, an image and four guidelines. inflate creates the layout unattached, optionally
 * adds it to a parent, and passes the root to bind. bind checks each of its 16 IDs in turn. It
 * either builds the binding from all the views it found or throws naming the first absent one. The
 * resulting fields are final and non-null, and they belong to that one view tree.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Instances come from bind, so every field is known to be present before any caller can read it.
 */
public final class ActivityChangeUserPasswordBinding implements ViewBinding {
    /**
     * Root of this layout, cast from the inflated view; the layout's root element must be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress btnChangePass;

    @NonNull
    public final AppCompatCheckBox chkKeepPassword;

    @NonNull
    public final AppCompatEditText edtConfPassword;

    @NonNull
    public final AppCompatEditText edtEmail;

    @NonNull
    public final AppCompatEditText edtPassword;

    @NonNull
    public final Guideline glBottom;

    @NonNull
    public final Guideline glLeft;

    @NonNull
    public final Guideline glRight;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputLayout tilPasswordCopy;

    @NonNull
    public final TextView tvNeedPasswordChangeTitle;

    @NonNull
    public final TextView tvPasswordFormatHint;

    /**
     * Assigns each view unchecked; the non-null promise on the fields holds only when the caller
     * passes real views, as bind does.
     */
    public ActivityChangeUserPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress btnChangePass, @NonNull AppCompatCheckBox chkKeepPassword,
            @NonNull AppCompatEditText edtConfPassword, @NonNull AppCompatEditText edtEmail,
            @NonNull AppCompatEditText edtPassword, @NonNull Guideline glBottom,
            @NonNull Guideline glLeft, @NonNull Guideline glRight, @NonNull Guideline glTop,
            @NonNull ImageView imageView11, @NonNull TextView textView21,
            @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
            @NonNull TextInputLayout tilPasswordCopy, @NonNull TextView tvNeedPasswordChangeTitle,
            @NonNull TextView tvPasswordFormatHint) {
        this.rootView = rootView;
        this.btnChangePass = btnChangePass;
        this.chkKeepPassword = chkKeepPassword;
        this.edtConfPassword = edtConfPassword;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.glBottom = glBottom;
        this.glLeft = glLeft;
        this.glRight = glRight;
        this.glTop = glTop;
        this.imageView11 = imageView11;
        this.textView21 = textView21;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilPasswordCopy = tilPasswordCopy;
        this.tvNeedPasswordChangeTitle = tvNeedPasswordChangeTitle;
        this.tvPasswordFormatHint = tvPasswordFormatHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Always the same root instance, the one to pass to setContentView or to add into a
        // container.
        return rootView;
    }

    @NonNull
    public static ActivityChangeUserPasswordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attaching, which leaves the root without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's root, which
        // bind needs; with true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_change_user_password, parent, false);
        if (attachToParent) {
            // Passing true with a null parent fails here, so a parent is required whenever
            // attaching is requested.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeUserPasswordBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // id is updated before every lookup, so breaking out leaves it on the first missing view.
        // For instance, a layout without chkKeepPassword stops at the second step and reports that
        // ID, whatever else is missing.
        missingId: {
            id = R.id.btnChangePass;
            ButtonProgress btnChangePass = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePass == null) {
                break missingId;
            }

            id = R.id.chkKeepPassword;
            AppCompatCheckBox chkKeepPassword = ViewBindings.findChildViewById(rootView, id);
            if (chkKeepPassword == null) {
                break missingId;
            }

            id = R.id.edtConfPassword;
            AppCompatEditText edtConfPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtConfPassword == null) {
                break missingId;
            }

            id = R.id.edtEmail;
            AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
            if (edtEmail == null) {
                break missingId;
            }

            id = R.id.edtPassword;
            AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
            if (edtPassword == null) {
                break missingId;
            }

            id = R.id.glBottom;
            Guideline glBottom = ViewBindings.findChildViewById(rootView, id);
            if (glBottom == null) {
                break missingId;
            }

            id = R.id.glLeft;
            Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
            if (glLeft == null) {
                break missingId;
            }

            id = R.id.glRight;
            Guideline glRight = ViewBindings.findChildViewById(rootView, id);
            if (glRight == null) {
                break missingId;
            }

            id = R.id.glTop;
            Guideline glTop = ViewBindings.findChildViewById(rootView, id);
            if (glTop == null) {
                break missingId;
            }

            id = R.id.imageView11;
            ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
            if (imageView11 == null) {
                break missingId;
            }

            id = R.id.textView21;
            TextView textView21 = ViewBindings.findChildViewById(rootView, id);
            if (textView21 == null) {
                break missingId;
            }

            id = R.id.tilEmail;
            TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
            if (tilEmail == null) {
                break missingId;
            }

            id = R.id.tilPassword;
            TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
            if (tilPassword == null) {
                break missingId;
            }

            id = R.id.tilPasswordCopy;
            TextInputLayout tilPasswordCopy = ViewBindings.findChildViewById(rootView, id);
            if (tilPasswordCopy == null) {
                break missingId;
            }

            id = R.id.tvNeedPasswordChangeTitle;
            TextView tvNeedPasswordChangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedPasswordChangeTitle == null) {
                break missingId;
            }

            id = R.id.tvPasswordFormatHint;
            TextView tvPasswordFormatHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordFormatHint == null) {
                break missingId;
            }

            // Only reached when all 16 views were found; the cast requires a ConstraintLayout
            // root.
            return new ActivityChangeUserPasswordBinding((ConstraintLayout) rootView,
                    btnChangePass, chkKeepPassword, edtConfPassword, edtEmail, edtPassword,
                    glBottom, glLeft, glRight, glTop, imageView11, textView21, tilEmail,
                    tilPassword, tilPasswordCopy, tvNeedPasswordChangeTitle, tvPasswordFormatHint);
        }
        // Converts the numeric ID to its resource name so the message says which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at once with NullPointerException rather than handing back a binding with gaps.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
