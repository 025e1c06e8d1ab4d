/*
 * Dispatches a click by the op code fixed at construction and casts target to the type that op
 * expects, so a mismatch throws ClassCastException. Ops 0 to 3 run a refresh callback, close a
 * page, log out or go back, and any other op opens the name-and-email edit page.
 */
package app.ui.handlers

import android.view.View
import org.dorbezo.ismcpro.presentation.PanelSelectionAdapter
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationReadFragment
import org.dorbezo.ismcpro.presentation.group.NoPanelActivity
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

// Shared click listener; op selects which target type and action apply.
class OptionClickListener(
    private val target: Any,
    private val op: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (op) {
            0 -> {
                val adapter = target as PanelSelectionAdapter
                adapter.actionOnRefreshClick.invoke()
            }
            1 -> {
                val fragment = target as ApplicationReadFragment
                fragment.closePage()
            }
            2 -> {
                val activity = target as NoPanelActivity
                activity.viewModel.processLogOut()
            }
            3 -> {
                val fragment = target as AddJalvaNexFragment
                // activity is null once the fragment is detached, and then the click does nothing.
                fragment.activity?.onBackPressed()
            }
            else -> {
                // Any op outside 0 to 3 falls through to here.
                val fragment = target as UserAccessEditFragment
                fragment.viewModel.openEditNameAndEmailPage()
            }
        }
    }
}
