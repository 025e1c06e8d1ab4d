/*
 * Routes a click to one of five back-or-dismiss actions chosen by type, and type also fixes the
 * class of target. A mismatched pair fails with ClassCastException only when the click happens,
 * not at construction.
 */
package app.ui.listeners

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.search.SearchView
import org.dorbezo.ismcpro.presentation.basic.BaseComposeDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateWarningDialogFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.support.LetterToSupportFragment

class BackOrDismissClickListener(private val target: Any, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> (target as SearchView).apply {
                clearText()
                // The keyboard is requested only when the SearchView is set to auto-show it;
                // otherwise the click just clears the text.
                if (isAutoShowKeyboard) {
                    requestFocusAndShowKeyboard()
                }
            }
            1 -> (target as BaseComposeDialogFragment).dismissAllowingStateLoss()
            2 -> (target as GroupStateWarningDialogFragment).apply {
                // actionToCommit runs before the dialog is dismissed, and dismissAllowingStateLoss
                // does not throw if the host's state is already saved.
                actionToCommit()
                dismissAllowingStateLoss()
            }
            3 -> {
                // as? yields null for a non-AppCompat host or a detached fragment, so the back
                // press is then skipped.
                val activity = (target as GeofenceSettingsFragment).activity as? AppCompatActivity
                activity?.onBackPressed()
            }
            else -> (target as LetterToSupportFragment).activity?.onBackPressed()
        }
    }
}
