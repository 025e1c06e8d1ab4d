/*
 * Binds the views of the fragment_application_refuse_read layout to typed final fields, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind. bind can also be called on a tree that is already inflated. It looks up the
 * thirteen required children by id and passes them, with the root, to the constructor. The fields
 * are set once and never change, so a binding stays tied to the one tree it was built from.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.ButtonProgress;

/**
 * A view binding class for the layout fragment_application_refuse_read.xml.
 *
 * @see FragmentApplicationRefuseReadBinding#bind(View)
 * @see FragmentApplicationRefuseReadBinding#inflate(LayoutInflater)
 * @see FragmentApplicationRefuseReadBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class FragmentApplicationRefuseReadBinding implements ViewBinding {
    /**
     * The root of the tree, kept apart from the children because bind casts the view it receives
     * to ConstraintLayout; getRoot returns it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ButtonProgress btnProgressAction;

    @NonNull
    public final Guideline glEditFieldEnd;

    @NonNull
    public final Guideline glEditFieldStart;

    @NonNull
    public final Guideline glPidEditTop;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView ivSoltaVo;

    @NonNull
    public final ImageView ivArrowBack;

    /**
     * Typed as ConstraintLayout whatever its name suggests. The generic lookup in bind casts on
     * assignment, so a view of another class under this id throws ClassCastException rather than
     * being skipped.
     */
    @NonNull
    public final ConstraintLayout linearLayout6;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView tvSoltaVoName;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvPanelInfo;

    @NonNull
    public final TextView tvPhoneNumber;

    public FragmentApplicationRefuseReadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ButtonProgress btnProgressAction, @NonNull Guideline glEditFieldEnd,
            @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
            @NonNull ImageView imageView10, @NonNull ImageView ivSoltaVo,
            @NonNull ImageView ivArrowBack, @NonNull ConstraintLayout linearLayout6,
            @NonNull TextView textView18, @NonNull TextView tvSoltaVoName,
            @NonNull TextView tvNote, @NonNull TextView tvPanelInfo,
            @NonNull TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.btnProgressAction = btnProgressAction;
        this.glEditFieldEnd = glEditFieldEnd;
        this.glEditFieldStart = glEditFieldStart;
        this.glPidEditTop = glPidEditTop;
        this.imageView10 = imageView10;
        this.ivSoltaVo = ivSoltaVo;
        this.ivArrowBack = ivArrowBack;
        this.linearLayout6 = linearLayout6;
        this.textView18 = textView18;
        this.tvSoltaVoName = tvSoltaVoName;
        this.tvNote = tvNote;
        this.tvPanelInfo = tvPanelInfo;
        this.tvPhoneNumber = tvPhoneNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The inflater therefore builds no layout params for the root from a
     * parent, and the root is not attached anywhere; the caller must add it to a hierarchy.
     */
    @NonNull
    public static FragmentApplicationRefuseReadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentApplicationRefuseReadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params for it, but
        // attach is always false here. Attaching is done separately below so the root is added at
        // most once. When attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.fragment_application_refuse_read, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing, the exception is thrown after the
        // root has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentApplicationRefuseReadBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each lookup sets id before it searches, so when a break leaves this labelled block, id
        // still holds the view that was not found. Lookups run in field order. If
        // btnProgressAction and tvNote were both absent, id would be R.id.btnProgressAction and
        // only that name would appear in the message.
        missingId: {
            id = R.id.btnProgressAction;
            ButtonProgress btnProgressAction = ViewBindings.findChildViewById(rootView, id);
            if (btnProgressAction == null) {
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

            id = R.id.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
            if (imageView10 == null) {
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

            id = R.id.textView18;
            TextView textView18 = ViewBindings.findChildViewById(rootView, id);
            if (textView18 == null) {
                break missingId;
            }

            id = R.id.tvSoltaVoName;
            TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
            if (tvSoltaVoName == null) {
                break missingId;
            }

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tvPanelInfo;
            TextView tvPanelInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvPanelInfo == null) {
                break missingId;
            }

            id = R.id.tvPhoneNumber;
            TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneNumber == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded. The cast of the root comes last,
            // after the children, and throws ClassCastException if the passed view is not a
            // ConstraintLayout.
            return new FragmentApplicationRefuseReadBinding((ConstraintLayout) rootView,
                    btnProgressAction, glEditFieldEnd, glEditFieldStart, glPidEditTop, imageView10,
                    ivSoltaVo, ivArrowBack, linearLayout6, textView18, tvSoltaVoName,
                    tvNote, tvPanelInfo, tvPhoneNumber);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. It throws Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
