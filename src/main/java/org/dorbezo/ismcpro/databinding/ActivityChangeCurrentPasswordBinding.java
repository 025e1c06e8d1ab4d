/*
 * Holds direct references to every view on the change-current-password screen, so callers reach
 * the old, new and confirm password fields, the email field, their input layouts, the buttons and
 * the guidelines without doing their own lookups. A caller gets an instance through inflate, which
 * inflates the layout and hands its root to bind, or calls bind directly on a root that is already
 * inflated. bind looks up each required ID in a fixed order. It builds the binding only when every
 * ID is found, and otherwise throws naming the first absent ID. After construction the fields
 * never change and none is null.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * Every field is public final and set once in the constructor, so a binding is tied to the single
 * view tree it was made from; inflating again yields a new instance over new views.
 */
public final class ActivityChangeCurrentPasswordBinding implements ViewBinding {
    /**
     * The layout's top view; bind casts the root to ConstraintLayout, so the layout's root element
     * must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress btnChangePass;

    @NonNull
    public final Button btnNextToLogin;

    @NonNull
    public final AppCompatEditText edtConfPassword;

    @NonNull
    public final AppCompatEditText edtEmail;

    @NonNull
    public final AppCompatEditText edtPassword;

    @NonNull
    public final AppCompatEditText edtPasswordOld;

    @NonNull
    public final Guideline glBottom;

    @NonNull
    public final Guideline glLeft;

    @NonNull
    public final Guideline glRight;

    @NonNull
    public final Guideline glTop;

    @NonNull
    public final TextView textView21;

    @NonNull
    public final TextInputLayout tilEmail;

    @NonNull
    public final TextInputLayout tilPassword;

    @NonNull
    public final TextInputLayout tilPasswordCopy;

    @NonNull
    public final TextInputLayout tilPasswordOld;

    @NonNull
    public final TextView tvPasswordRequirementsHint;

    @NonNull
    public final View view4;

    /**
     * Stores the given views as they are without checking them; bind is the path that guarantees
     * none is null, so a direct caller takes on that duty.
     */
    public ActivityChangeCurrentPasswordBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress btnChangePass, @NonNull Button btnNextToLogin,
            @NonNull AppCompatEditText edtConfPassword, @NonNull AppCompatEditText edtEmail,
            @NonNull AppCompatEditText edtPassword, @NonNull AppCompatEditText edtPasswordOld,
            @NonNull Guideline glBottom, @NonNull Guideline glLeft, @NonNull Guideline glRight,
            @NonNull Guideline glTop, @NonNull TextView textView21,
            @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
            @NonNull TextInputLayout tilPasswordCopy, @NonNull TextInputLayout tilPasswordOld,
            @NonNull TextView tvPasswordRequirementsHint, @NonNull View view4) {
        this.rootView = rootView;
        this.btnChangePass = btnChangePass;
        this.btnNextToLogin = btnNextToLogin;
        this.edtConfPassword = edtConfPassword;
        this.edtEmail = edtEmail;
        this.edtPassword = edtPassword;
        this.edtPasswordOld = edtPasswordOld;
        this.glBottom = glBottom;
        this.glLeft = glLeft;
        this.glRight = glRight;
        this.glTop = glTop;
        this.textView21 = textView21;
        this.tilEmail = tilEmail;
        this.tilPassword = tilPassword;
        this.tilPasswordCopy = tilPasswordCopy;
        this.tilPasswordOld = tilPasswordOld;
        this.tvPasswordRequirementsHint = tvPasswordRequirementsHint;
        this.view4 = view4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call; this is the view an activity hands to
        // setContentView.
        return rootView;
    }

    @NonNull
    public static ActivityChangeCurrentPasswordBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeCurrentPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, because with true the inflater would return the
        // parent rather than the layout's root, and bind must run on the layout's own root;
        // attaching is done by hand below instead.
        View root = inflater.inflate(R.layout.activity_change_current_password, parent, false);
        if (attachToParent) {
            // A non-null parent is needed whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeCurrentPasswordBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // Each step assigns id before its lookup, so a break leaves id holding the first missing
        // view in this order. For example, if btnChangePass exists but btnNextToLogin does not,
        // the error names btnNextToLogin and the later views are never checked.
        missingId: {
            id = R.id.btnChangePass;
            ButtonProgress btnChangePass = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePass == null) {
                break missingId;
            }

            id = R.id.btnNextToLogin;
            Button btnNextToLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnNextToLogin == null) {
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

            id = R.id.edtPasswordOld;
            AppCompatEditText edtPasswordOld = ViewBindings.findChildViewById(rootView, id);
            if (edtPasswordOld == null) {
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

            id = R.id.tilPasswordOld;
            TextInputLayout tilPasswordOld = ViewBindings.findChildViewById(rootView, id);
            if (tilPasswordOld == null) {
                break missingId;
            }

            id = R.id.tvPasswordRequirementsHint;
            TextView tvPasswordRequirementsHint = ViewBindings.findChildViewById(rootView, id);
            if (tvPasswordRequirementsHint == null) {
                break missingId;
            }

            id = R.id.view4;
            View view4 = ViewBindings.findChildViewById(rootView, id);
            if (view4 == null) {
                break missingId;
            }

            // Reached only when all 17 lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ActivityChangeCurrentPasswordBinding((ConstraintLayout) rootView,
                    btnChangePass, btnNextToLogin, edtConfPassword, edtEmail, edtPassword,
                    edtPasswordOld, glBottom, glLeft, glRight, glTop, textView21, tilEmail,
                    tilPassword, tilPasswordCopy, tilPasswordOld, tvPasswordRequirementsHint,
                    view4);
        }
        // getResourceName turns the numeric ID into its full package:type/name form so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null makes a layout that lacks a view fail at bind
        // time rather than at its first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
