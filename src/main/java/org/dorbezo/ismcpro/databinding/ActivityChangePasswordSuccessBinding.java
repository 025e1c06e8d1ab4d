/*
 * Binds the password-change success screen, exposing its root, a button leading on to login and an
 * icon image. inflate builds the layout and passes its root to bind, which looks up both child
 * views and throws naming the first one missing; with both present it returns a binding whose
 * fields stay fixed.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class ActivityChangePasswordSuccessBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button btnNextToLogin;

    @NonNull
    public final ImageView passwordIcon;

    public ActivityChangePasswordSuccessBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnNextToLogin, @NonNull ImageView passwordIcon) {
        this.rootView = rootView;
        this.btnNextToLogin = btnNextToLogin;
        this.passwordIcon = passwordIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePasswordSuccessBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand afterwards, so bind always receives
        // the layout's own root and not the parent.
        View root = inflater.inflate(R.layout.activity_change_password_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangePasswordSuccessBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // btnNextToLogin is checked before passwordIcon, so if both are absent the error names
        // btnNextToLogin.
        missingId: {
            id = R.id.btnNextToLogin;
            Button btnNextToLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnNextToLogin == null) {
                break missingId;
            }

            id = R.id.passwordIcon;
            ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
            if (passwordIcon == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast fails with ClassCastException.
            return new ActivityChangePasswordSuccessBinding((ConstraintLayout) rootView,
                    btnNextToLogin, passwordIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
