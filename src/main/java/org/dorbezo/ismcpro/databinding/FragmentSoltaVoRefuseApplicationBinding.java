/*
 * Binds a layout rooted at a ConstraintLayout to typed references for each child view with an id,
 * so callers reach its buttons, fields, guidelines, images and text views without their own
 * lookups. The inflate overloads load the layout and pass its root to bind. bind looks up every
 * child in a fixed order and either returns a fully populated instance or throws, naming the first
 * view it could not find. Once built, the instance holds only final references and does no further
 * lookups, so each field points at the view that was present when bind ran.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;
import org.dorbezo.ismcpro.presentation.view.FieldView;

public final class FragmentSoltaVoRefuseApplicationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnStopService;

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
    public final ImageView imageView9;

    @NonNull
    public final ImageView ivSoltaVo;

    @NonNull
    public final ImageView ivArrowBack;

    @NonNull
    public final ConstraintLayout linearLayout6;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView textView17;

    @NonNull
    public final TextView tvSoltaVoName;

    @NonNull
    public final TextView tvContractTitle;

    @NonNull
    public final TextView tvContractValue;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPhone;

    public FragmentSoltaVoRefuseApplicationBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnStopService, @NonNull FieldView fieldViewPersonalAccount,
            @NonNull FieldView fieldViewSupport, @NonNull Guideline glEditFieldEnd,
            @NonNull Guideline glEditFieldStart, @NonNull Guideline glPidEditTop,
            @NonNull ImageView imageView9, @NonNull ImageView ivSoltaVo, @NonNull ImageView ivArrowBack,
            @NonNull ConstraintLayout linearLayout6, @NonNull Space spacer, @NonNull TextView textView17,
            @NonNull TextView tvSoltaVoName, @NonNull TextView tvContractTitle,
            @NonNull TextView tvContractValue, @NonNull TextView tvDescription, @NonNull TextView tvPhone) {
        this.rootView = rootView;
        this.btnStopService = btnStopService;
        this.fieldViewPersonalAccount = fieldViewPersonalAccount;
        this.fieldViewSupport = fieldViewSupport;
        this.glEditFieldEnd = glEditFieldEnd;
        this.glEditFieldStart = glEditFieldStart;
        this.glPidEditTop = glPidEditTop;
        this.imageView9 = imageView9;
        this.ivSoltaVo = ivSoltaVo;
        this.ivArrowBack = ivArrowBack;
        this.linearLayout6 = linearLayout6;
        this.spacer = spacer;
        this.textView17 = textView17;
        this.tvSoltaVoName = tvSoltaVoName;
        this.tvContractTitle = tvContractTitle;
        this.tvContractValue = tvContractValue;
        this.tvDescription = tvDescription;
        this.tvPhone = tvPhone;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSoltaVoRefuseApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, LayoutInflater cannot build layout params for the root, so the root's
        // layout_ attributes take effect only once some container supplies params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoltaVoRefuseApplicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that attaching happens in one place below; with
        // attachToParent true and a null parent, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_alarm_station_refuse_application, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSoltaVoRefuseApplicationBinding.bind(root);
    }

    @NonNull
    public static FragmentSoltaVoRefuseApplicationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block gives failures a single exit: each lookup that yields null breaks out
        // of it, skipping the return and landing on the throw below, while id still holds the
        // identifier that was just tried.
        missingId: {
            // Lookups run in a fixed order and stop at the first null, so if btn_stop_service and
            // tvPhone are both absent, only btn_stop_service is reported.
            id = R.id.btn_stop_service;
            // findChildViewById returns null when no view under rootView has this id; a view that
            // exists but has another class fails the cast to Button with ClassCastException
            // instead of taking the break.
            Button btnStopService = ViewBindings.findChildViewById(rootView, id);
            if (btnStopService == null) {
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

            // Guideline ids are required like any other view, so a layout without them fails
            // binding even though a Guideline only positions other views.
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

            id = R.id.imageView9;
            ImageView imageView9 = ViewBindings.findChildViewById(rootView, id);
            if (imageView9 == null) {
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

            id = R.id.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.textView17;
            TextView textView17 = ViewBindings.findChildViewById(rootView, id);
            if (textView17 == null) {
                break missingId;
            }

            id = R.id.tvSoltaVoName;
            TextView tvSoltaVoName = ViewBindings.findChildViewById(rootView, id);
            if (tvSoltaVoName == null) {
                break missingId;
            }

            id = R.id.tvContractTitle;
            TextView tvContractTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvContractTitle == null) {
                break missingId;
            }

            id = R.id.tvContractValue;
            TextView tvContractValue = ViewBindings.findChildViewById(rootView, id);
            if (tvContractValue == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            // Reached only when all seventeen child lookups succeeded; the root itself is cast to
            // ConstraintLayout, which throws ClassCastException for any other root type.
            return new FragmentSoltaVoRefuseApplicationBinding((ConstraintLayout) rootView, btnStopService,
                    fieldViewPersonalAccount, fieldViewSupport, glEditFieldEnd, glEditFieldStart, glPidEditTop,
                    imageView9, ivSoltaVo, ivArrowBack, linearLayout6, spacer, textView17, tvSoltaVoName,
                    tvContractTitle, tvContractValue, tvDescription, tvPhone);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the layout id instead of a number. The local String can share the label's name
        // because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
