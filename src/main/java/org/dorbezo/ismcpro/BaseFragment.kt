/*
 * Gives fragments shared helpers for the host activity's action bar, for going back and for
 * failure dialogs. The toolbar helpers act only when the host is an AppCompatActivity and
 * otherwise do nothing. Each failure dialog is a FailedCommandDialogFragment with a title, a
 * description and an icon, committed through
 * CommonStatesDialogFragment.commitWithAllowingStateLoss.
 */
package org.dorbezo.ismcpro

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.supportFragmentManager

open class BaseFragment : Fragment {

    /**
     * Passes the layout resource on to the Fragment constructor that takes a layout id.
     */
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    constructor() : super()

    /**
     * Turns on the up arrow of whatever action bar the activity holds, so call setAppBar first if
     * that bar should be this toolbar.
     */
    fun enableMenuBack(toolbar: Toolbar) {
        val mainActivity = activity as? AppCompatActivity
        mainActivity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Takes the fragment manager from the activity, so with no attached activity it passes null.
     */
    fun openDialogFragment(dialogFragment: DialogFragment) {
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialogFragment, activity?.supportFragmentManager)
    }

    fun setAppBar(toolbar: Toolbar) {
        val mainActivity = activity as? AppCompatActivity
        mainActivity?.setSupportActionBar(toolbar)
    }

    /**
     * Built the same way as the no-permission dialog, with only a different description.
     */
    fun showBlockedByArmDialog() {
        val dialogFragment =
            FailedCommandDialogFragment.newInstance(
                getString(R.string.features_edit_blocked),
                getString(R.string.features_changes_are_prohibited), R.drawable.ic_pencil_error
            )
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialogFragment, supportFragmentManager)
    }

    fun showBlockedByNoPermission() {
        val dialogFragment =
            FailedCommandDialogFragment.newInstance(
                getString(R.string.features_edit_blocked),
                getString(R.string.features_no_permission_description), R.drawable.ic_pencil_error
            )
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialogFragment, supportFragmentManager)
    }

    /**
     * A null errorText gives an empty description under the generic failure title.
     */
    fun showGeneralErrorDialog(errorText: String? = null) {
        val failedDialog =
            FailedCommandDialogFragment.newInstance(
                getString(R.string.features_action_failed),
                errorText ?: "", R.drawable.ic_operation_fail
            )
        CommonStatesDialogFragment.commitWithAllowingStateLoss(failedDialog, supportFragmentManager)
    }

    /**
     * Hands observeExtension this fragment and a BlockedByNoPermissionObserver, which shows the
     * no-permission dialog each time it is invoked.
     */
    fun subscribeForBlockedByNoPermission(mutableLiveData: MutableLiveData<Boolean>) {
        mutableLiveData.observeExtension(
            this,
            BlockedByNoPermissionObserver(this)
        )
    }

    /**
     * Goes back through the activity's back handling and does nothing while the fragment is
     * detached.
     */
    fun closePage() {
        activity?.onBackPressed()
    }
}
