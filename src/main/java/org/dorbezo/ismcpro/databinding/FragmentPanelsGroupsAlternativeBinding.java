/*
 * Gives callers typed access to the views of the fragment_panels_groups_alternative layout, so
 * they read fields instead of looking views up by ID. Both inflate overloads build the view tree,
 * optionally add it to a parent, and pass the root to bind. bind finds each required view below
 * that root, then either calls the constructor or throws with the name of the first ID it could
 * not find. An instance holds no state except final view references, all set once at construction.
 */
package org.dorbezo.ismcpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.dorbezo.ismcpro.R;

public final class FragmentPanelsGroupsAlternativeBinding implements ViewBinding {
  /**
   * The layout root as handed to bind; getRoot returns this object, and clParent points to the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnArmFull2;

  @NonNull
  public final ImageButton btnArmPart2;

  @NonNull
  public final ImageButton btnDisarm2;

  @NonNull
  public final ImageButton btnPanic2;

  @NonNull
  public final Button btnProceedBlocking;

  @NonNull
  public final Button btnSwitchGroupMode;

  @NonNull
  public final CheckBox chkbxAllGroups;

  /**
   * Not found by ID: bind fills it with the root view itself, so it is always the same
   * ConstraintLayout as rootView.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clSos;

  /**
   * A ComposeView lets Compose content sit inside this view-based layout; nothing in this class
   * sets that content.
   */
  @NonNull
  public final ComposeView cvDevices;

  @NonNull
  public final ComposeView cvGroupsWithImages;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ProgressBar pbArmAway;

  @NonNull
  public final ProgressBar pbArmPart;

  @NonNull
  public final ProgressBar pbBlocking;

  @NonNull
  public final ProgressBar pbDisarm;

  @NonNull
  public final TextView tvArmFullHint;

  @NonNull
  public final TextView tvArmStayHint;

  @NonNull
  public final TextView tvBlockingHint;

  @NonNull
  public final TextView tvBlockingTime;

  @NonNull
  public final TextView tvBlockingTimeHint;

  @NonNull
  public final TextView tvDisarmHint;

  @NonNull
  public final TextView tvGroupTitle;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final TextView tvPanicHint;

  @NonNull
  public final TextView tvSecondaryHint;

  @NonNull
  public final TextView tvSos;

  @NonNull
  public final TextView tvTimeLeft;

  @NonNull
  public final View viewBackgroundPanic;

  @NonNull
  public final View viewButtonsBackground;

  public FragmentPanelsGroupsAlternativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnArmFull2, @NonNull ImageButton btnArmPart2,
      @NonNull ImageButton btnDisarm2, @NonNull ImageButton btnPanic2,
      @NonNull Button btnProceedBlocking, @NonNull Button btnSwitchGroupMode,
      @NonNull CheckBox chkbxAllGroups, @NonNull ConstraintLayout clParent,
      @NonNull ConstraintLayout clSos, @NonNull ComposeView cvDevices,
      @NonNull ComposeView cvGroupsWithImages, @NonNull Guideline guideline11,
      @NonNull ProgressBar pbArmAway, @NonNull ProgressBar pbArmPart, @NonNull ProgressBar pbBlocking,
      @NonNull ProgressBar pbDisarm, @NonNull TextView tvArmFullHint, @NonNull TextView tvArmStayHint,
      @NonNull TextView tvBlockingHint, @NonNull TextView tvBlockingTime,
      @NonNull TextView tvBlockingTimeHint, @NonNull TextView tvDisarmHint,
      @NonNull TextView tvGroupTitle, @NonNull TextView tvMainHint, @NonNull TextView tvPanicHint,
      @NonNull TextView tvSecondaryHint, @NonNull TextView tvSos, @NonNull TextView tvTimeLeft,
      @NonNull View viewBackgroundPanic, @NonNull View viewButtonsBackground) {
    this.rootView = rootView;
    this.btnArmFull2 = btnArmFull2;
    this.btnArmPart2 = btnArmPart2;
    this.btnDisarm2 = btnDisarm2;
    this.btnPanic2 = btnPanic2;
    this.btnProceedBlocking = btnProceedBlocking;
    this.btnSwitchGroupMode = btnSwitchGroupMode;
    this.chkbxAllGroups = chkbxAllGroups;
    this.clParent = clParent;
    this.clSos = clSos;
    this.cvDevices = cvDevices;
    this.cvGroupsWithImages = cvGroupsWithImages;
    this.guideline11 = guideline11;
    this.pbArmAway = pbArmAway;
    this.pbArmPart = pbArmPart;
    this.pbBlocking = pbBlocking;
    this.pbDisarm = pbDisarm;
    this.tvArmFullHint = tvArmFullHint;
    this.tvArmStayHint = tvArmStayHint;
    this.tvBlockingHint = tvBlockingHint;
    this.tvBlockingTime = tvBlockingTime;
    this.tvBlockingTimeHint = tvBlockingTimeHint;
    this.tvDisarmHint = tvDisarmHint;
    this.tvGroupTitle = tvGroupTitle;
    this.tvMainHint = tvMainHint;
    this.tvPanicHint = tvPanicHint;
    this.tvSecondaryHint = tvSecondaryHint;
    this.tvSos = tvSos;
    this.tvTimeLeft = tvTimeLeft;
    this.viewBackgroundPanic = viewBackgroundPanic;
    this.viewButtonsBackground = viewButtonsBackground;
  }

  /**
   * Satisfies ViewBinding by returning the root that was passed in, with no new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets no layout params from a container and is not attached anywhere;
   * the caller must add it.
   */
  @NonNull
  public static FragmentPanelsGroupsAlternativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root gets layout params built for that container.
   * Attaching is always left to the explicit addView below, so the view is added once. When
   * attachToParent is true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentPanelsGroupsAlternativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_panels_groups_alternative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation alone does not check the layout's content; bind verifies each required view and
    // may throw.
    return bind(root);
  }

  /**
   * Rejects the whole binding if any single view is missing, so a caller never gets a half-filled
   * object.
   */
  @NonNull
  public static FragmentPanelsGroupsAlternativeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID of the view that was not
    // found.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below and skips the constructor, so
    // the return inside the block is the only way to succeed.
    missingId: {
      // Lookups run in the order listed here, so if several views are missing, only the first one
      // is reported; if btnArmFull2 is absent, no later ID is checked.
      id = R.id.btnArmFull2;
      // findChildViewById searches the views beneath rootView and returns null when none has this
      // ID; the cast to ImageButton comes from the generic return type.
      ImageButton btnArmFull2 = ViewBindings.findChildViewById(rootView, id);
      if (btnArmFull2 == null) {
        break missingId;
      }

      id = R.id.btnArmPart2;
      ImageButton btnArmPart2 = ViewBindings.findChildViewById(rootView, id);
      if (btnArmPart2 == null) {
        break missingId;
      }

      id = R.id.btnDisarm2;
      ImageButton btnDisarm2 = ViewBindings.findChildViewById(rootView, id);
      if (btnDisarm2 == null) {
        break missingId;
      }

      id = R.id.btnPanic2;
      ImageButton btnPanic2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPanic2 == null) {
        break missingId;
      }

      id = R.id.btnProceedBlocking;
      Button btnProceedBlocking = ViewBindings.findChildViewById(rootView, id);
      if (btnProceedBlocking == null) {
        break missingId;
      }

      id = R.id.btnSwitchGroupMode;
      Button btnSwitchGroupMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchGroupMode == null) {
        break missingId;
      }

      id = R.id.chkbxAllGroups;
      CheckBox chkbxAllGroups = ViewBindings.findChildViewById(rootView, id);
      if (chkbxAllGroups == null) {
        break missingId;
      }

      // The root is cast instead of searched for; a root that is not a ConstraintLayout throws
      // ClassCastException here rather than the missing-view exception.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.clSos;
      ConstraintLayout clSos = ViewBindings.findChildViewById(rootView, id);
      if (clSos == null) {
        break missingId;
      }

      id = R.id.cvDevices;
      ComposeView cvDevices = ViewBindings.findChildViewById(rootView, id);
      if (cvDevices == null) {
        break missingId;
      }

      id = R.id.cvGroupsWithImages;
      ComposeView cvGroupsWithImages = ViewBindings.findChildViewById(rootView, id);
      if (cvGroupsWithImages == null) {
        break missingId;
      }

      id = R.id.guideline11;
      Guideline guideline11 = ViewBindings.findChildViewById(rootView, id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.pbArmAway;
      ProgressBar pbArmAway = ViewBindings.findChildViewById(rootView, id);
      if (pbArmAway == null) {
        break missingId;
      }

      id = R.id.pbArmPart;
      ProgressBar pbArmPart = ViewBindings.findChildViewById(rootView, id);
      if (pbArmPart == null) {
        break missingId;
      }

      id = R.id.pbBlocking;
      ProgressBar pbBlocking = ViewBindings.findChildViewById(rootView, id);
      if (pbBlocking == null) {
        break missingId;
      }

      id = R.id.pbDisarm;
      ProgressBar pbDisarm = ViewBindings.findChildViewById(rootView, id);
      if (pbDisarm == null) {
        break missingId;
      }

      id = R.id.tvArmFullHint;
      TextView tvArmFullHint = ViewBindings.findChildViewById(rootView, id);
      if (tvArmFullHint == null) {
        break missingId;
      }

      id = R.id.tvArmStayHint;
      TextView tvArmStayHint = ViewBindings.findChildViewById(rootView, id);
      if (tvArmStayHint == null) {
        break missingId;
      }

      id = R.id.tvBlockingHint;
      TextView tvBlockingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockingHint == null) {
        break missingId;
      }

      id = R.id.tvBlockingTime;
      TextView tvBlockingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockingTime == null) {
        break missingId;
      }

      id = R.id.tvBlockingTimeHint;
      TextView tvBlockingTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockingTimeHint == null) {
        break missingId;
      }

      id = R.id.tvDisarmHint;
      TextView tvDisarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDisarmHint == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      id = R.id.tvMainHint;
      TextView tvMainHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHint == null) {
        break missingId;
      }

      id = R.id.tvPanicHint;
      TextView tvPanicHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPanicHint == null) {
        break missingId;
      }

      id = R.id.tvSecondaryHint;
      TextView tvSecondaryHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryHint == null) {
        break missingId;
      }

      id = R.id.tvSos;
      TextView tvSos = ViewBindings.findChildViewById(rootView, id);
      if (tvSos == null) {
        break missingId;
      }

      id = R.id.tvTimeLeft;
      TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLeft == null) {
        break missingId;
      }

      id = R.id.viewBackgroundPanic;
      View viewBackgroundPanic = ViewBindings.findChildViewById(rootView, id);
      if (viewBackgroundPanic == null) {
        break missingId;
      }

      // Last of 29 lookups; reaching the return below means every one of them found a view.
      id = R.id.viewButtonsBackground;
      View viewButtonsBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonsBackground == null) {
        break missingId;
      }

      // The root is cast again here, so the rootView and clParent fields refer to one object.
      return new FragmentPanelsGroupsAlternativeBinding((ConstraintLayout) rootView, btnArmFull2,
          btnArmPart2, btnDisarm2, btnPanic2, btnProceedBlocking, btnSwitchGroupMode, chkbxAllGroups,
          clParent, clSos, cvDevices, cvGroupsWithImages, guideline11, pbArmAway, pbArmPart,
          pbBlocking, pbDisarm, tvArmFullHint, tvArmStayHint, tvBlockingHint, tvBlockingTime,
          tvBlockingTimeHint, tvDisarmHint, tvGroupTitle, tvMainHint, tvPanicHint, tvSecondaryHint,
          tvSos, tvTimeLeft, viewBackgroundPanic, viewButtonsBackground);
    }
    // getResourceName turns the numeric ID back into its resource name, such as one ending in
    // id/tvSos when tvSos was absent, so the message names the view; an ID unknown to these
    // resources makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so callers of inflate and bind get no
    // compile-time prompt to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
