/*
 * Ignores its boolean and reopens the first tab's fragment only while tab 0 is selected.
 */
package app.callbacks

import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class TabResetHandler(private val activity: MainActivity): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (activity.binding.tlMainActivity.selectedTabPosition == 0) {
            activity.openTabFragment(0)
        }
    }
}
