/*
 * Adds or removes a fragment in the fragment's active set on each event, then has runOnUiThread
 * re-check whether the pager accepts swipes.
 */
package app.ui.handlers

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment
import org.dorbezo.ismcpro.runOnUiThread

class ActiveFragmentsUpdater(
    private val fragment: SingleGroupControlFragment,
    private val pager: ViewPager2?
) : (Pair<Boolean, Fragment>) -> Unit {

    override fun invoke(pair: Pair<Boolean, Fragment>) {
        // True adds the fragment and false removes it.
        if (pair.first) {
            fragment.activeFragments.add(pair.second)
        } else {
            fragment.activeFragments.remove(pair.second)
        }

        // The toggle runs after the set changes, so it sees the new size.
        runOnUiThread(fragment, PagerInputToggle(fragment, pager))
    }

}
