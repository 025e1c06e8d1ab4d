/*
 * Pops and adds back stack entries on a passed FragmentManager, and checks for or starts an
 * activity named by package and class. The close methods treat a null manager as an empty stack
 * and log IllegalStateException instead of rethrowing it.
 */
package org.dorbezo.ismcpro.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.services.AutostartPermissionActivityLocation
import kotlin.math.min

object FragmentManagementHelper {

    const val TAG = "FragmentManagement"

    /**
     * Queues min(stack size, count) asynchronous pops: 3 entries with a count of 5 give 3 pops,
     * and a count of 0 or less gives none.
     */
    fun closeFragmentsInBackStack(supportFragmentManager: FragmentManager?, count: Int) {
        try {
            repeat(min(supportFragmentManager?.backStackEntryCount ?: 0, count)){
                supportFragmentManager?.popBackStack()
            }
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Issue when clear fragments")
        }
    }

    fun closeLastFragmentInBackStack(fragmentManager: FragmentManager?) {
        closeFragmentsInBackStack(fragmentManager, 1)
    }

    fun closeAllFragmentsInBackStack(supportFragmentManager: FragmentManager?) {
        try {
            // popBackStackImmediate runs each pop right away, and the count is read once before
            // the loop starts.
            repeat(supportFragmentManager?.backStackEntryCount ?: 0){
                supportFragmentManager?.popBackStackImmediate()
            }
        } catch (e: IllegalStateException) {
            Log.w(TAG, "Issue when clear fragments")
        }
    }

    fun closeAllFragmentsAndOpenProvided(fragment: Fragment, supportFragmentManager: FragmentManager, @IdRes container: Int){
        // The pops are only queued and the add is queued after them, so the new fragment lands on
        // an emptied stack.
        closeFragmentsInBackStack(supportFragmentManager, supportFragmentManager.backStackEntryCount)
        openFragment(fragment, supportFragmentManager, container)
    }

    fun openFragment(fragment: Fragment, supportFragmentManager: FragmentManager, @IdRes container: Int){
        // Adds rather than replaces, so the previous fragment stays beneath it.
        // commitAllowingStateLoss does not throw after state is saved.
        supportFragmentManager.beginTransaction().addToBackStack(null).add(container, fragment).commitAllowingStateLoss()
    }

    fun activityExist(context: Context, pkg: String, cls: String): Boolean {
        val intent = Intent()
        intent.component = ComponentName(pkg, cls)
        return intent.resolveActivityInfo(context.packageManager, 0) != null
    }

    fun Context.startActivity(autostartPermissionActivityLocation: AutostartPermissionActivityLocation) {
        val intent = Intent()
        intent.component = ComponentName(autostartPermissionActivityLocation.pkg, autostartPermissionActivityLocation.cls)
        // Throws ActivityNotFoundException if no activity matches, so activityExist can be used to
        // check first.
        startActivity(intent)
    }
}
