/*
 * Binds a ConstraintLayout-rooted layout to typed references for its child views, including a
 * ButtonProgress, three FieldView children, a ProgressBar and many text views whose ids come in
 * Title and Value pairs. inflate loads the layout and routes the root through bind. bind resolves
 * all twenty-nine children in the order the fields are declared and builds the instance only when
 * every one is present; otherwise it throws with the first missing id. The resulting object keeps
 * only final references and does no lookups after construction, so reading its fields repeatedly
 * costs nothing extra.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;
import org.dorbezo.ismcpro.presentation.view.FieldView;

public final class FragmentSoltaVoWithApplicationAcceptedBinding implements ViewBinding {
    /**
     * The layout's own root, returned by getRoot; it is the view passed to bind rather than a
     * lookup result, so it is the one reference whose id is not checked.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as ButtonProgress, so the layout's element for this id must be that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final ButtonProgress btnViewApplication;

    @NonNull
    public final FieldView fieldViewJalvaNex;

    @NonNull
    public final FieldView fieldViewPersonalAccount;

    @NonNull
    public final FieldView fieldViewSupport;

    @NonNull
    public final Guideline glEditFieldEnd;

    @NonNull
    public final Guideline glEditFieldStart;

    @NonNull
    public final Guideline glPidEditTop;

    @NonNull
    public final ImageView ivSoltaVo;

    @NonNull
    public final ImageView ivArrowBack;

    @NonNull
    public final ConstraintLayout linearLayout6;

    /**
     * Like every field here, this holds the view found at bind time; the binding never searches
     * again, so if the view is later replaced in the tree this reference still points at the old
     * one.
     */
    @NonNull
    public final ProgressBar pbFields;

    @NonNull
    public final Space spacer;

    /**
     * Title and value views are bound as independent TextViews; nothing here ties a title to its
     * value, so each must be updated on its own.
     */
    @NonNull
    public final TextView tvAccountTitle;

    @NonNull
    public final TextView tvAccountValue;

    @NonNull
    public final TextView tvSoltaVoName;

    @NonNull
    public final TextView tvCurrentBalanceTitle;

    @NonNull
    public final TextView tvCurrentBalanceValue;

    @NonNull
    public final TextView tvEmailTitle;

    @NonNull
    public final TextView tvEmailValue;

    @NonNull
    public final TextView tvNextPaymentAmountTitle;

    @NonNull
    public final TextView tvNextPaymentAmountValue;

    @NonNull
    public final TextView tvNextPaymentDateTitle;

    @NonNull
    public final TextView tvNextPaymentDateValue;

    @NonNull
    public final TextView tvNoMoneyHint;

    @NonNull
    public final TextView tvPageTitle;

    @NonNull
    public final TextView tvPhoneTitle;

    @NonNull
    public final TextView tvPhoneValue;

    @NonNull
    public final TextView tvSerialTitle;

    @NonNull
    public final TextView tvSerialValue;

    /**
     * Assigns each argument to its field in the order bind passes them; the order matters because
     * many parameters share a type, and swapping two TextView arguments would compile yet bind the
     * wrong views.
     */
    public FragmentSoltaVoWithApplicationAcceptedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress btnViewApplication, @NonNull FieldView fieldViewJalvaNex,
            @NonNull FieldView fieldViewPersonalAccount, @NonNull FieldView fieldViewSupport,
            @NonNull Guideline glEditFieldEnd, @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
            @NonNull ImageView ivSoltaVo, @NonNull ImageView ivArrowBack,
            @NonNull ConstraintLayout linearLayout6, @NonNull ProgressBar pbFields, @NonNull Space spacer,
            @NonNull TextView tvAccountTitle, @NonNull TextView tvAccountValue,
            @NonNull TextView tvSoltaVoName, @NonNull TextView tvCurrentBalanceTitle,
            @NonNull TextView tvCurrentBalanceValue, @NonNull TextView tvEmailTitle,
            @NonNull TextView tvEmailValue, @NonNull TextView tvNextPaymentAmountTitle,
            @NonNull TextView tvNextPaymentAmountValue, @NonNull TextView tvNextPaymentDateTitle,
            @NonNull TextView tvNextPaymentDateValue, @NonNull TextView tvNoMoneyHint,
            @NonNull TextView tvPageTitle, @NonNull TextView tvPhoneTitle, @NonNull TextView tvPhoneValue,
            @NonNull TextView tvSerialTitle, @NonNull TextView tvSerialValue) {
        this.rootView = rootView;
        this.btnViewApplication = btnViewApplication;
        this.fieldViewJalvaNex = fieldViewJalvaNex;
        this.fieldViewPersonalAccount = fieldViewPersonalAccount;
        this.fieldViewSupport = fieldViewSupport;
        this.glEditFieldEnd = glEditFieldEnd;
        this.glEditFieldStart = glEditFieldStart;
        this.glPidEditTop = glPidEditTop;
        this.ivSoltaVo = ivSoltaVo;
        this.ivArrowBack = ivArrowBack;
        this.linearLayout6 = linearLayout6;
        this.pbFields = pbFields;
        this.spacer = spacer;
        this.tvAccountTitle = tvAccountTitle;
        this.tvAccountValue = tvAccountValue;
        this.tvSoltaVoName = tvSoltaVoName;
        this.tvCurrentBalanceTitle = tvCurrentBalanceTitle;
        this.tvCurrentBalanceValue = tvCurrentBalanceValue;
        this.tvEmailTitle = tvEmailTitle;
        this.tvEmailValue = tvEmailValue;
        this.tvNextPaymentAmountTitle = tvNextPaymentAmountTitle;
        this.tvNextPaymentAmountValue = tvNextPaymentAmountValue;
        this.tvNextPaymentDateTitle = tvNextPaymentDateTitle;
        this.tvNextPaymentDateValue = tvNextPaymentDateValue;
        this.tvNoMoneyHint = tvNoMoneyHint;
        this.tvPageTitle = tvPageTitle;
        this.tvPhoneTitle = tvPhoneTitle;
        this.tvPhoneValue = tvPhoneValue;
        this.tvSerialTitle = tvSerialTitle;
        this.tvSerialValue = tvSerialValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same root on every call, which meets ViewBinding so generic code can attach
        // or inspect the view without knowing this class.
        return this.rootView;
    }

    @NonNull
    public static FragmentSoltaVoWithApplicationAcceptedBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload for callers with no container; the root is neither attached nor given layout
        // params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoltaVoWithApplicationAcceptedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so attaching happens in one place below, while parent still
        // lets LayoutInflater build layout params for the root.
        View root = inflater.inflate(R.layout.fragment_alarm_station_with_application_accepted, parent, false);
        // With attachToParent true and a null parent, parent.addView throws NullPointerException,
        // so a container is required in that case.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment, so if bind throws for a missing id, the root has already
        // been added to parent.
        return FragmentSoltaVoWithApplicationAcceptedBinding.bind(root);
    }

    @NonNull
    public static FragmentSoltaVoWithApplicationAcceptedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each of the twenty-nine lookups has the same shape: assign id, look up, break on null.
        // Assigning id before each lookup lets the code after the block report which view failed.
        missingId: {
            // If btnViewApplication is missing, no other child is searched for and the message
            // names btnViewApplication.
            id = R.id.btnViewApplication;
            // findChildViewById returns null when nothing under rootView carries the id. The
            // result is cast to the local's declared type, so an element of another class throws
            // ClassCastException instead of taking the break.
            ButtonProgress btnViewApplication = ViewBindings.findChildViewById(rootView, id);
            if (btnViewApplication == null) {
                break missingId;
            }

            id = R.id.fieldViewJalvaNex;
            FieldView fieldViewJalvaNex = ViewBindings.findChildViewById(rootView, id);
            if (fieldViewJalvaNex == null) {
                break missingId;
            }

            id = R.id.fieldViewPersonalAccount;
            FieldView fieldViewPersonalAccount = ViewBindings.findChildViewById(rootView, id);
            if (fieldViewPersonalAccount == null) {
                break missingId;
            }

            id = R.id.fieldViewSupport;
            FieldView fieldViewSupport = ViewBindings.findChildViewById(rootView, id);
            if (fieldViewSupport == null) {
                break missingId;
            }

            // Guidelines take part in binding like visible views, so removing one from the layout
            // makes bind throw even if no caller uses the field.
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

            id = R.id.ivSoltaVo;
            ImageView ivSoltaVo = ViewBindings.findChildViewById(rootView, id);
            if (ivSoltaVo == null) {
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

            // A ProgressBar is required here; using another widget in the layout means changing
            // this local, the field and the constructor parameter together.
            id = R.id.pbFields;
            ProgressBar pbFields = ViewBindings.findChildViewById(rootView, id);
            if (pbFields == null) {
                break missingId;
            }

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.tvAccountTitle;
            TextView tvAccountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountTitle == null) {
                break missingId;
            }

            id = R.id.tvAccountValue;
            TextView tvAccountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountValue == null) {
                break missingId;
            }

            id = R.id.tvSoltaVoName;
            TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
            if (tvSoltaVoName == null) {
                break missingId;
            }

            id = R.id.tvCurrentBalanceTitle;
            TextView tvCurrentBalanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBalanceTitle == null) {
                break missingId;
            }

            id = R.id.tvCurrentBalanceValue;
            TextView tvCurrentBalanceValue = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentBalanceValue == null) {
                break missingId;
            }

            id = R.id.tvEmailTitle;
            TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailTitle == null) {
                break missingId;
            }

            id = R.id.tvEmailValue;
            TextView tvEmailValue = ViewBindings.findChildViewById(rootView, id);
            if (tvEmailValue == null) {
                break missingId;
            }

            // Lookups continue in the order of the constructor parameters, which keeps the final
            // call easy to check against the fields when a view is added or removed.
            id = R.id.tvNextPaymentAmountTitle;
            TextView tvNextPaymentAmountTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNextPaymentAmountTitle == null) {
                break missingId;
            }

            id = R.id.tvNextPaymentAmountValue;
            TextView tvNextPaymentAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNextPaymentAmountValue == null) {
                break missingId;
            }

            id = R.id.tvNextPaymentDateTitle;
            TextView tvNextPaymentDateTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNextPaymentDateTitle == null) {
                break missingId;
            }

            id = R.id.tvNextPaymentDateValue;
            TextView tvNextPaymentDateValue = ViewBindings.findChildViewById(rootView, id);
            if (tvNextPaymentDateValue == null) {
                break missingId;
            }

            id = R.id.tvNoMoneyHint;
            TextView tvNoMoneyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvNoMoneyHint == null) {
                break missingId;
            }

            id = R.id.tvPageTitle;
            TextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPageTitle == null) {
                break missingId;
            }

            id = R.id.tvPhoneTitle;
            TextView tvPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTitle == null) {
                break missingId;
            }

            id = R.id.tvPhoneValue;
            TextView tvPhoneValue = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneValue == null) {
                break missingId;
            }

            id = R.id.tvSerialTitle;
            TextView tvSerialTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSerialTitle == null) {
                break missingId;
            }

            // After this last check passes, all twenty-nine children have been found.
            id = R.id.tvSerialValue;
            TextView tvSerialValue = ViewBindings.findChildViewById(rootView, id);
            if (tvSerialValue == null) {
                break missingId;
            }

            // The root cast requires the layout's top element to be a ConstraintLayout; any other
            // root type throws ClassCastException here, after every child lookup has already
            // succeeded.
            return new FragmentSoltaVoWithApplicationAcceptedBinding((ConstraintLayout) rootView, btnViewApplication,
                    fieldViewJalvaNex, fieldViewPersonalAccount, fieldViewSupport, glEditFieldEnd, glEditFieldStart,
                    glPidEditTop, ivSoltaVo, ivArrowBack, linearLayout6, pbFields, spacer, tvAccountTitle,
                    tvAccountValue, tvSoltaVoName, tvCurrentBalanceTitle, tvCurrentBalanceValue, tvEmailTitle,
                    tvEmailValue, tvNextPaymentAmountTitle, tvNextPaymentAmountValue, tvNextPaymentDateTitle,
                    tvNextPaymentDateValue, tvNoMoneyHint, tvPageTitle, tvPhoneTitle, tvPhoneValue, tvSerialTitle,
                    tvSerialValue);
        }
        // Only reached by a break, so id holds the first missing view. For example, with
        // btnViewApplication found and fieldViewJalvaNex absent, the message names
        // fieldViewJalvaNex whatever else is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // The message comes from getResourceName, which gives a package:type/entry string for the
        // id, so the missing view's id can be read from the exception text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
