/*
 * Binds the fragment_cameras layout to typed final fields covering a toolbar, a floating action
 * button, a card and two groups of container, list and header. The inflate overloads build the
 * tree and pass its root to bind. bind resolves ten required children by id, in field order, then
 * constructs the binding. If any child is absent, no binding is returned, and the exception names
 * the first id that failed.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.dorbezo.ismcpro.R;

/**
 * A view binding class for the layout fragment_cameras.xml.
 *
 * @see FragmentCamerasBinding#bind(View)
 * @see FragmentCamerasBinding#inflate(LayoutInflater)
 * @see FragmentCamerasBinding#inflate(LayoutInflater, ViewGroup, boolean)
 */
public final class FragmentCamerasBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Both this and clCamerasRTSP are ConstraintLayout children distinct from rootView. Each needs
     * its own id in the layout, or the lookup in bind fails.
     */
    @NonNull
    public final ConstraintLayout clCamerasDahua;

    @NonNull
    public final ConstraintLayout clCamerasRTSP;

    @NonNull
    public final CardView cvEmptyCameras;

    /**
     * Typed as the Material Components FloatingActionButton, so the layout element under this id
     * must be that class or a subclass.
     */
    @NonNull
    public final FloatingActionButton fabAddCamera;

    @NonNull
    public final RecyclerView rvCamerasDahua;

    /**
     * Like rvCamerasDahua, this list receives no adapter or layout manager from the binding.
     */
    @NonNull
    public final RecyclerView rvCamerasRTSP;

    /**
     * This is the AndroidX appcompat Toolbar, not android.widget.Toolbar. A platform Toolbar under
     * this id would throw ClassCastException when bind assigns it.
     */
    @NonNull
    public final Toolbar tbPeriphery;

    @NonNull
    public final TextView tvCamerasHeaderDahua;

    @NonNull
    public final TextView tvCamerasHeaderRTSP;

    @NonNull
    public final TextView tvPeripheryEditTitle;

    /**
     * Assigns the references as given. The non-null guarantees come from bind, which calls this
     * only after all ten lookups succeed.
     */
    public FragmentCamerasBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clCamerasDahua, @NonNull ConstraintLayout clCamerasRTSP,
            @NonNull CardView cvEmptyCameras, @NonNull FloatingActionButton fabAddCamera,
            @NonNull RecyclerView rvCamerasDahua, @NonNull RecyclerView rvCamerasRTSP,
            @NonNull Toolbar tbPeriphery, @NonNull TextView tvCamerasHeaderDahua,
            @NonNull TextView tvCamerasHeaderRTSP, @NonNull TextView tvPeripheryEditTitle) {
        this.rootView = rootView;
        this.clCamerasDahua = clCamerasDahua;
        this.clCamerasRTSP = clCamerasRTSP;
        this.cvEmptyCameras = cvEmptyCameras;
        this.fabAddCamera = fabAddCamera;
        this.rvCamerasDahua = rvCamerasDahua;
        this.rvCamerasRTSP = rvCamerasRTSP;
        this.tbPeriphery = tbPeriphery;
        this.tvCamerasHeaderDahua = tvCamerasHeaderDahua;
        this.tvCamerasHeaderRTSP = tvCamerasHeaderRTSP;
        this.tvPeripheryEditTitle = tvPeripheryEditTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCamerasBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach. The root comes back detached, with no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCamerasBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, and attach is always false here. The addView
        // below attaches once, and needs a non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_cameras, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so a missing view throws with the root already in the
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCamerasBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // Each step sets id, then searches, then breaks on null. On leaving the block, id names
        // the first missing view in declaration order. With rvCamerasRTSP and tvPeripheryEditTitle
        // both absent, the message names rvCamerasRTSP.
        missingId: {
            id = R.id.clCamerasDahua;
            ConstraintLayout clCamerasDahua = ViewBindings.findChildViewById(rootView, id);
            if (clCamerasDahua == null) {
                break missingId;
            }

            id = R.id.clCamerasRTSP;
            ConstraintLayout clCamerasRTSP = ViewBindings.findChildViewById(rootView, id);
            if (clCamerasRTSP == null) {
                break missingId;
            }

            id = R.id.cvEmptyCameras;
            CardView cvEmptyCameras = ViewBindings.findChildViewById(rootView, id);
            if (cvEmptyCameras == null) {
                break missingId;
            }

            id = R.id.fabAddCamera;
            FloatingActionButton fabAddCamera = ViewBindings.findChildViewById(rootView, id);
            if (fabAddCamera == null) {
                break missingId;
            }

            id = R.id.rvCamerasDahua;
            RecyclerView rvCamerasDahua = ViewBindings.findChildViewById(rootView, id);
            if (rvCamerasDahua == null) {
                break missingId;
            }

            id = R.id.rvCamerasRTSP;
            RecyclerView rvCamerasRTSP = ViewBindings.findChildViewById(rootView, id);
            if (rvCamerasRTSP == null) {
                break missingId;
            }

            id = R.id.tbPeriphery;
            Toolbar tbPeriphery = ViewBindings.findChildViewById(rootView, id);
            if (tbPeriphery == null) {
                break missingId;
            }

            id = R.id.tvCamerasHeaderDahua;
            TextView tvCamerasHeaderDahua = ViewBindings.findChildViewById(rootView, id);
            if (tvCamerasHeaderDahua == null) {
                break missingId;
            }

            id = R.id.tvCamerasHeaderRTSP;
            TextView tvCamerasHeaderRTSP = ViewBindings.findChildViewById(rootView, id);
            if (tvCamerasHeaderRTSP == null) {
                break missingId;
            }

            id = R.id.tvPeripheryEditTitle;
            TextView tvPeripheryEditTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPeripheryEditTitle == null) {
                break missingId;
            }

            // The root cast runs last, after all ten children have been found. A root that is not
            // a ConstraintLayout throws ClassCastException here rather than the missing-view
            // exception below.
            return new FragmentCamerasBinding((ConstraintLayout) rootView, clCamerasDahua,
                    clCamerasRTSP, cvEmptyCameras, fabAddCamera, rvCamerasDahua, rvCamerasRTSP,
                    tbPeriphery, tvCamerasHeaderDahua, tvCamerasHeaderRTSP, tvPeripheryEditTitle);
        }
        // Looks up the full resource name of the id left by the break, so the message identifies
        // the view. An id these resources do not contain throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null: it returns a complete binding or throws here.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
