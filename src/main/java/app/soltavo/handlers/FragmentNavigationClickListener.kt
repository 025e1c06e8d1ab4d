/*
 * Maps a click to one of three navigation steps, depending on action: closing the
 * ApplicationRefuseCreationFragment page, opening a LoggerFragment from the preferences screen,
 * or, for any other value, asking UserAccessEditFragment's view model to process the edit groups
 * page. The fragment must be of the type that the chosen branch casts to.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreationFragment
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class FragmentNavigationClickListener(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> (fragment as ApplicationRefuseCreationFragment).closePage()
            1 -> {
                val fragm = fragment as PreferencesHolderFragment
                fragm.openFragment(LoggerFragment())
            }
            else -> (fragment as UserAccessEditFragment).viewModel.processEditGroupsPage()
        }
    }
}
