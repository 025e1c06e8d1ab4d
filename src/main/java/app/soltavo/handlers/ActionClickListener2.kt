package app.soltavo.handlers

import android.view.View
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment

/**
 * View.OnClickListener that forwards a click by `actionId`:
 * 0 = ApplicationCreationFragment.submitApplication(), 1 = completeUpdate() of MainActivity's
 * app update, else = EnablePinDialogFragment.dismissAllowingStateLoss().
 */
class ActionClickListener2(
    private val target: Any,
    private val actionId: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target is typed Any and cast per branch, so it must match actionId; every id other than
        // 0 or 1 dismisses the pin dialog.
        when (actionId) {
            0 -> (target as ApplicationCreationFragment).submitApplication()
            1 -> {
                val f = target as MainActivity
                // The update manager reaches the same Play update session as the activity's own.
                AppUpdateManagerFactory.create(f.applicationContext).completeUpdate()
            }
            else -> (target as EnablePinDialogFragment).dismissAllowingStateLoss()
        }
    }
}
