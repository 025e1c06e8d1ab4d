/*
 * Sends a view click to one fragment method, chosen by the actionId fixed at construction. The
 * target is cast to the fragment type that id expects, so a mismatched pair throws
 * ClassCastException only when the view is clicked.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.geofence.GeofenceSettingsCallback
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoWithApplicationFragment
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.history.PanicLocationDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment

/**
 * View.OnClickListener that forwards straight into a per-fragment handler method.
 *
 * `actionId`:
 *  0 = closePage, 1 = dismissAllowingStateLoss, 2 = dismissAllowingStateLoss,
 *  3 = switch groups, 4 = back press, 5 = delete the geofence point,
 *  else = update the password
 */
class FragmentClickListener(
    private val actionId: Int,
    private val target: Fragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (actionId) {
            0 -> (target as SoltaVoWithApplicationFragment).closePage()
            1 -> (target as BaseComposeDialogFragment).dismissAllowingStateLoss()
            2 -> (target as PanicLocationDialogFragment).dismissAllowingStateLoss()
            // The view model switches groups first, and setDynamicUi then rebuilds the UI after
            // that change.
            3 -> { val f = target as MultiGroupControlFragment; f.viewModel.switchGroups(); f.setDynamicUi() }
            // Nothing happens if the fragment is detached or its host is not an AppCompatActivity,
            // because a null activity fails the type check.
            4 -> (target as ChangeMainScreenAppearanceFragment).activity.let { if (it is AppCompatActivity) it.onBackPressed() }
            5 -> { val f = target as GeofenceSettingsFragment
                // Registered geofences are removed first, with a callback holding the fragment.
                // Then the saved info is cleared with null, and the screen returns to new-point
                // mode.
                f.removeGeofences(GeofenceSettingsCallback(f))
                f.preferences.saveGeofenceInfo(null)
                f.setupNewPointMode() }
            else -> { val f = target as ChangeCurrentPasswordFragment; f.viewModel.processUpdatePassword() }
        }
    }
}
