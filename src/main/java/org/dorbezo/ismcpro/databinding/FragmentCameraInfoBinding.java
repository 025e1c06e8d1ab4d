/*
 * Binds the fragment_camera_info layout to typed fields: a ConstraintLayout root and four required
 * children. The inflate overloads create the tree and delegate to bind. bind looks up each child
 * by id and either builds the binding or throws, naming the first missing view.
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

/**
 * A view binding class for the layout fragment_camera_info.xml.
 *
 * @see FragmentCameraInfoBinding#bind(View)
 * @see FragmentCameraInfoBinding#inflate(LayoutInflater)
 * @see FragmentCameraInfoBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class FragmentCameraInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnAccept;

    @NonNull
    public final Button btnReject;

    @NonNull
    public final ImageView ivFilledEllipse;

    @NonNull
    public final TextView tvInfo;

    /**
     * Stores the four children and the root without checks, relying on bind to have found each
     * one.
     */
    public FragmentCameraInfoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAccept,
            @NonNull Button btnReject, @NonNull ImageView ivFilledEllipse,
            @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnReject = btnReject;
        this.ivFilledEllipse = ivFilledEllipse;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCameraInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is created detached and without layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCameraInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is handled by the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_camera_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCameraInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Lookups run in the order btnAccept, btnReject, ivFilledEllipse, tvInfo. If both buttons
        // were missing, id would still be R.id.btnAccept when the block is left, and only that
        // name would be reported.
        missingId: {
            id = R.id.btnAccept;
            Button btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnReject;
            Button btnReject = ViewBindings.findChildViewById(rootView, id);
            if (btnReject == null) {
                break missingId;
            }

            id = R.id.ivFilledEllipse;
            ImageView ivFilledEllipse = ViewBindings.findChildViewById(rootView, id);
            if (ivFilledEllipse == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // The root is cast only after all four children are found; a non-ConstraintLayout root
            // throws ClassCastException here.
            return new FragmentCameraInfoBinding((ConstraintLayout) rootView, btnAccept, btnReject,
                    ivFilledEllipse, tvInfo);
        }
        // Resolves the id that was not found to its full resource name, so the message names the
        // view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
