/*
 * Sends a click to one of two actions by actionId: 0 clears the whole back stack of an
 * ApplicationRefuseCancelledFragment, and any other id opens the PIN edit page through
 * UserAccessEditFragment's view model.
 */
package app.soltavo.handlers

import android.view.View

import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseCancelledFragment
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

class BaseFragmentClickListener(val fragment: BaseFragment, val actionId: Int) : View.OnClickListener {

	override fun onClick(view: View?) {
		// If the fragment's type does not match its id, the cast throws ClassCastException.
		when (actionId) {
			0 -> {
				(fragment as ApplicationRefuseCancelledFragment).run {
					FragmentManagementHelper.closeAllFragmentsInBackStack(activity?.supportFragmentManager!!)
				}
			}
			else -> {
				(fragment as UserAccessEditFragment).run {
					viewModel.openEditPinPage()
				}
			}
		}
	}

}
