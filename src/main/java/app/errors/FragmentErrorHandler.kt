package app.errors

import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.logging.LoggerFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

/**
 * End of the seven-second hold on the About screen's version field: opens the application log
 * (error) viewer over the current screen. Nothing opens once the fragment has left its activity.
 */
class FragmentErrorHandler(private val fragment: Fragment) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val activity = fragment.activity ?: return
        FragmentManagementHelper.openFragment(LoggerFragment(), activity.supportFragmentManager, R.id.container)
    }
}
