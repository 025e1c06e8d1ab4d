/*
 * Dispatches a click to one of four actions on the fragment it was built with: clearing the
 * activity's back stack, logging out and restarting at the login screen, going back, or asking a
 * view model to delete a user. The integer given at construction picks the branch, and the
 * fragment is cast to the matching type only when the click arrives.
 */
package app.soltavo.handlers

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.presentation.LoginLogoutManager
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCreatedFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

/**
 * action selects the branch and fixes the fragment type: 0 ApplicationRefuseCreatedFragment, 1
 * PreferencesHolderFragment, 2 AddJalvaNexFragment, else UserAccessEditFragment; any other
 * pairing throws ClassCastException.
 */
class FragmentActionClickListener3(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> FragmentManagementHelper.closeAllFragmentsInBackStack(
                (fragment as ApplicationRefuseCreatedFragment).activity!!.supportFragmentManager
            )
            // AuthorizedUser.email is captured before LoginLogoutManager.logOut is called and is
            // handed to the login screen under the emailKey extra. NEW_TASK with CLEAR_TOP,
            // followed by finishing the current activity, leaves LoginActivity on top.
            1 -> run {
                val email = AuthorizedUser.email
                val fragm = fragment as PreferencesHolderFragment
                LoginLogoutManager.logOut(fragm.requireContext())
                val intent = Intent(fragm.context, LoginActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("emailKey", email)
                fragm.startActivity(intent)
                fragm.activity?.finish()
            }
            2 -> (fragment as AddJalvaNexFragment).activity?.onBackPressed()
            else -> (fragment as UserAccessEditFragment).viewModel.processDeleteUser()
        }
    }
}
