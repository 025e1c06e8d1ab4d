/*
 * Lets the user swipe the pager only while the fragment has no active fragments. A null pager
 * makes this do nothing.
 */
package app.ui.handlers

import androidx.viewpager2.widget.ViewPager2
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

class PagerInputToggle(
    private val fragment: SingleGroupControlFragment,
    private val pager: ViewPager2?
) : () -> Unit {

    override fun invoke() {
        val shouldEnable = fragment.activeFragments.isEmpty()
        pager?.isUserInputEnabled = shouldEnable
    }

}
