/*
 * Binds the views of the fragment_autonomus_alarm_server layout to typed final fields. The inflate
 * overloads create the tree and delegate to bind. bind resolves eleven required children by id, in
 * field order, and either returns a complete binding or throws naming the first view it could not
 * find. The binding only holds references; it sets no listeners, adapters or content on any view.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

/**
 * A view binding class for the layout fragment_autonomus_alarm_server.xml.
 *
 * @see FragmentAutonomusAlarmServerBinding#bind(View)
 * @see FragmentAutonomusAlarmServerBinding#inflate(LayoutInflater)
 * @see FragmentAutonomusAlarmServerBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class FragmentAutonomusAlarmServerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CardView cvCountry;

    @NonNull
    public final Guideline guideline7;

    @NonNull
    public final Guideline guideline8;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    @NonNull
    public final ImageView ivBackArrow;

    /**
     * The binding attaches no adapter or layout manager to this list; it only exposes the
     * reference.
     */
    @NonNull
    public final RecyclerView rvAlarmStations;

    /**
     * Typed as the platform android.widget.SearchView, so the element under this id must be that
     * class or a subclass. Any other class throws ClassCastException when bind assigns it.
     */
    @NonNull
    public final SearchView svSearchField;

    @NonNull
    public final TextView tvCountryName;

    @NonNull
    public final TextView tvSearchHint;

    /**
     * Typed as plain View, so the lookup for this id accepts any view class and checks only that
     * it is present.
     */
    @NonNull
    public final View view2;

    /**
     * Assigns the references unchecked. Built through bind, each argument has already been found
     * under the root.
     */
    public FragmentAutonomusAlarmServerBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvCountry, @NonNull Guideline guideline7,
            @NonNull Guideline guideline8, @NonNull ImageView imageView12,
            @NonNull ImageView imageView13, @NonNull ImageView ivBackArrow,
            @NonNull RecyclerView rvAlarmStations, @NonNull SearchView svSearchField,
            @NonNull TextView tvCountryName, @NonNull TextView tvSearchHint, @NonNull View view2) {
        this.rootView = rootView;
        this.cvCountry = cvCountry;
        this.guideline7 = guideline7;
        this.guideline8 = guideline8;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.ivBackArrow = ivBackArrow;
        this.rvAlarmStations = rvAlarmStations;
        this.svSearchField = svSearchField;
        this.tvCountryName = tvCountryName;
        this.tvSearchHint = tvSearchHint;
        this.view2 = view2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAutonomusAlarmServerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAutonomusAlarmServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater. The parent supplies only layout
        // params here, and the addView below does the attaching, which requires a non-null parent
        // when the flag is true.
        View root = inflater.inflate(R.layout.fragment_autonomus_alarm_server, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failed lookup throws with the root already added to the
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentAutonomusAlarmServerBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // id is updated before each lookup, so a break leaves it naming the view just searched
        // for. Only the first missing id, in the order listed, is reported.
        missingId: {
            id = R.id.cvCountry;
            CardView cvCountry = ViewBindings.findChildViewById(rootView, id);
            if (cvCountry == null) {
                break missingId;
            }

            id = R.id.guideline7;
            Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
            if (guideline7 == null) {
                break missingId;
            }

            id = R.id.guideline8;
            Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
            if (guideline8 == null) {
                break missingId;
            }

            id = R.id.imageView12;
            ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
            if (imageView12 == null) {
                break missingId;
            }

            id = R.id.imageView13;
            ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
            if (imageView13 == null) {
                break missingId;
            }

            id = R.id.ivBackArrow;
            ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBackArrow == null) {
                break missingId;
            }

            id = R.id.rvAlarmStations;
            RecyclerView rvAlarmStations = ViewBindings.findChildViewById(rootView, id);
            if (rvAlarmStations == null) {
                break missingId;
            }

            id = R.id.svSearchField;
            SearchView svSearchField = ViewBindings.findChildViewById(rootView, id);
            if (svSearchField == null) {
                break missingId;
            }

            id = R.id.tvCountryName;
            TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryName == null) {
                break missingId;
            }

            id = R.id.tvSearchHint;
            TextView tvSearchHint = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchHint == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            // The cast of the root happens only after all eleven children were found. A root that
            // is not a ConstraintLayout fails here with ClassCastException.
            return new FragmentAutonomusAlarmServerBinding((ConstraintLayout) rootView, cvCountry,
                    guideline7, guideline8, imageView12, imageView13, ivBackArrow, rvAlarmStations,
                    svSearchField, tvCountryName, tvSearchHint, view2);
        }
        // Converts the numeric id into its full resource name for the error text. An id these
        // resources do not contain makes this call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
