/*
 * Routes a view click to one fragment action chosen by the type fixed at construction: 0 calls
 * processSendLocation on the refuse-creation screen, 1 opens the spinner, 2 opens notification
 * settings, and any other value starts group editing. Each branch casts the held fragment to one
 * screen class, so a mismatched type and fragment makes the click throw.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.NotificationSettingsFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditGroupsFragment

class ControlClickListener(
    private val type: Int,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any unrecognised type value falls through to the group-edit branch instead of being
        // ignored.
        when (type) {
            0 -> onClickApplicationRefuseCreation()
            1 -> onClient()
            2 -> onClickPreferences()
            else -> onClickCreateGroup()
        }
    }

    /**
     * Обработчик нажатия на кнопку отправки заявки на расторжение
     */
    private fun onClickApplicationRefuseCreation() {
        (fragment as ApplicationRefuseCreationFragment).processSendLocation()
    }

    /**
     * Обработчик нажатия на Spinner
     */
    private fun onClient() {
        (fragment as SingleGroupControlFragment?)?.clickOnSpinner()
    }

    /**
     * Обработчик нажатия на кнопку "Настройки уведомлений"
     */
    private fun onClickPreferences() {
        // While the cached session flag marks the panel unreachable, the click is ignored and
        // settings stay closed.
        if (!CachedSessionDataManager.unableToConnectToPanel) {
            (fragment as PreferencesHolderFragment).openFragment(NotificationSettingsFragment())
        }
    }

    /**
     * Обработчик нажатия: передаёт редактирование групп во ViewModel
     */
    private fun onClickCreateGroup() {
        (fragment as UserAccessEditGroupsFragment).viewModel.processEdit()
    }
}
