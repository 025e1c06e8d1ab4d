/*
 * Binds the no_internet_activity layout. inflate creates the views and passes the root to bind.
 * bind finds the exit button and then the retry button by id and builds the binding once both
 * exist; otherwise it throws a NullPointerException naming the missing id. The constructor is
 * public, so an instance can also be made from views already at hand, without these checks.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

/**
 * Binding for the no_internet_activity layout: a LinearLayout root with the retry and exit
 * buttons.
 */
public final class NoInternetActivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnExit;

    @NonNull
    public final Button btnRetry;

    /**
     * Does no checks of its own; only bind verifies that the views exist.
     */
    public NoInternetActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
            @NonNull Button btnRetry) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.btnRetry = btnRetry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NoInternetActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoInternetActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, supplies layout params; attachToParent true needs a non-null
        // parent, since the root is added by hand.
        View root = inflater.inflate(R.layout.no_internet_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NoInternetActivityBinding bind(@NonNull View rootView) {
        // The first absent view in lookup order is the one reported.
        int id;
        missingId: {
            id = R.id.btnExit;
            Button btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            // Reached only when both buttons were found; the cast needs the layout's root to be a
            // LinearLayout.
            return new NoInternetActivityBinding((LinearLayout) rootView, btnExit, btnRetry);
        }
        // getResourceName converts the stored numeric id into its package:type/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
