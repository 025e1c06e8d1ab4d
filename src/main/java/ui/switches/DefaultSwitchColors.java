/*
 * Supplies a switch's thumb and track colors from eight fixed colors, one for each mix of checked
 * or unchecked and enabled or disabled. Each color is kept as the packed long value of a Compose
 * Color, so equals and hashCode work on those raw values through Color's helpers, and the colors
 * are wrapped into Color objects only when handed out. thumbColor and trackColor each choose one
 * of their four colors from the two flags. They return it as remembered State inside a replaceable
 * group of the current composition. Because the fields are final, an instance always gives the
 * same color for the same flags.
 */
package ui.switches;

import androidx.compose.material.SwitchColors;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.Immutable;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.Color;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import hashing.HashCodes;

@Immutable
public final class DefaultSwitchColors implements SwitchColors {
    /**
     * Each field holds a Color in its packed long form rather than as a boxed object; the checked
     * fields apply when the switch is on, the unchecked ones when it is off.
     */
    public final long checkedThumbEnabled;
    public final long checkedTrackEnabled;
    public final long checkedThumbDisabled;
    public final long checkedTrackDisabled;
    public final long uncheckedThumbEnabled;
    public final long uncheckedTrackEnabled;
    public final long uncheckedThumbDisabled;
    public final long uncheckedTrackDisabled;

    public DefaultSwitchColors(long checkedThumbEnabled, long checkedTrackEnabled, long checkedThumbDisabled,
            long checkedTrackDisabled, long uncheckedThumbEnabled, long uncheckedTrackEnabled,
            long uncheckedThumbDisabled, long uncheckedTrackDisabled) {
        this.checkedThumbEnabled = checkedThumbEnabled;
        this.checkedTrackEnabled = checkedTrackEnabled;
        this.checkedThumbDisabled = checkedThumbDisabled;
        this.checkedTrackDisabled = checkedTrackDisabled;
        this.uncheckedThumbEnabled = uncheckedThumbEnabled;
        this.uncheckedTrackEnabled = uncheckedTrackEnabled;
        this.uncheckedThumbDisabled = uncheckedThumbDisabled;
        this.uncheckedTrackDisabled = uncheckedTrackDisabled;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class is compared, so null or an object of any other type gives false.
        if (obj == null || DefaultSwitchColors.class != obj.getClass()) {
            return false;
        }
        DefaultSwitchColors defaultSwitchColors = (DefaultSwitchColors) obj;
        // Color.equals_impl0 compares the packed longs, so two instances are equal only when all
        // eight colors match exactly.
        if (!Color.equals_impl0(this.checkedThumbEnabled, defaultSwitchColors.checkedThumbEnabled) || !Color.equals_impl0(this.checkedTrackEnabled, defaultSwitchColors.checkedTrackEnabled) || !Color.equals_impl0(this.checkedThumbDisabled, defaultSwitchColors.checkedThumbDisabled) || !Color.equals_impl0(this.checkedTrackDisabled, defaultSwitchColors.checkedTrackDisabled) || !Color.equals_impl0(this.uncheckedThumbEnabled, defaultSwitchColors.uncheckedThumbEnabled) || !Color.equals_impl0(this.uncheckedTrackEnabled, defaultSwitchColors.uncheckedTrackEnabled) || !Color.equals_impl0(this.uncheckedThumbDisabled, defaultSwitchColors.uncheckedThumbDisabled) || !Color.equals_impl0(this.uncheckedTrackDisabled, defaultSwitchColors.uncheckedTrackDisabled)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in the same eight colors that equals compares: it starts from
        // checkedThumbEnabled's hash times 31, passes each result through HashCodes.combine with
        // the next field in declaration order, and adds uncheckedTrackDisabled's hash at the end.
        return Color.hashCode_impl(this.uncheckedTrackDisabled) + HashCodes.combine(this.uncheckedThumbDisabled, HashCodes.combine(this.uncheckedTrackEnabled, HashCodes.combine(this.uncheckedThumbEnabled, HashCodes.combine(this.checkedTrackDisabled, HashCodes.combine(this.checkedThumbDisabled, HashCodes.combine(this.checkedTrackEnabled, Color.hashCode_impl(this.checkedThumbEnabled) * 31, 31), 31), 31), 31), 31), 31);
    }

    @Override
    @Composable
    @NotNull
    public final State<Color> thumbColor(boolean enabled, boolean checked, @Nullable Composer composer, int changed) {
        State<Color> rememberUpdatedState;
        // The group key is a fixed constant for this call site, and endReplaceableGroup is reached
        // on every path before returning, which keeps the composer's groups balanced.
        composer.startReplaceableGroup(1147014932);
        // Trace events are emitted only while a trace is running; the changed flags are passed
        // only to the trace and play no part in choosing the color.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1147014932, changed, -1, "org.dorbezo.ismcpro.utils.DefaultSwitchColors.thumbColor (CustomSwitch.kt:351)");
        }
        // For example, enabled=false and checked=true skips this branch and falls to
        // checkedThumbDisabled.
        if (enabled) {
            if (checked) {
                // rememberUpdatedState keeps one State in the composition and writes the newly
                // chosen color into it on each recomposition, so readers of that State see the
                // latest value.
                rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.checkedThumbEnabled), composer, 0);
            } else {
                rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.uncheckedThumbEnabled), composer, 0);
            }
        } else if (checked) {
            rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.checkedThumbDisabled), composer, 0);
        } else {
            rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.uncheckedThumbDisabled), composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return rememberUpdatedState;
    }

    @Override
    @Composable
    @NotNull
    public final State<Color> trackColor(boolean enabled, boolean checked, @Nullable Composer composer, int changed) {
        State<Color> rememberUpdatedState;
        // Uses its own group key, distinct from thumbColor's, with the same balanced start and
        // end.
        composer.startReplaceableGroup(-32039105);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-32039105, changed, -1, "org.dorbezo.ismcpro.utils.DefaultSwitchColors.trackColor (CustomSwitch.kt:362)");
        }
        // Makes the same four-way choice as thumbColor over the track colors; enabled=true and
        // checked=false gives uncheckedTrackEnabled.
        if (enabled) {
            if (checked) {
                rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.checkedTrackEnabled), composer, 0);
            } else {
                rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.uncheckedTrackEnabled), composer, 0);
            }
        } else if (checked) {
            rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.checkedTrackDisabled), composer, 0);
        } else {
            rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(Color.box_impl(this.uncheckedTrackDisabled), composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group only after the trace has ended, the reverse of the order in which they
        // were opened.
        composer.endReplaceableGroup();
        return rememberUpdatedState;
    }
}
