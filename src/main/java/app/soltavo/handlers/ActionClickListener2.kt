package app.soltavo.handlers

import android.view.View
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationCreationFragment
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.protection.EnablePinDialogFragment

/**
 * View.OnClickListener that forwards a click by `actionId`:
 * 0 = ApplicationCreationFragment.submitApplication(), 1 = MainActivity.appUpdateManager
 * .completeUpdate(), else = EnablePinDialogFragment.dismissAllowingStateLoss().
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
                f.appUpdateManager.completeUpdate()
            }
            else -> (target as EnablePinDialogFragment).dismissAllowingStateLoss()
        }
    }
}
