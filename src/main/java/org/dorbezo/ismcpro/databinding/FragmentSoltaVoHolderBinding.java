/*
 * Wraps an inflated layout whose root is a LinearLayout and exposes that root through the
 * ViewBinding interface. Either inflate overload loads the layout and hands its root to bind,
 * which checks it and builds the wrapper; a caller that already holds the view can call bind
 * directly.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import org.dorbezo.ismcpro.R;

public final class FragmentSoltaVoHolderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public FragmentSoltaVoHolderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSoltaVoHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSoltaVoHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater use parent only to build the
        // root's layout params; attaching happens next, and it needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_alarm_station_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSoltaVoHolderBinding.bind(root);
    }

    @NonNull
    public static FragmentSoltaVoHolderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the given root is not a LinearLayout.
        return new FragmentSoltaVoHolderBinding((LinearLayout) rootView);
    }
}
