/*
 * Feeds a ViewPager2 exactly two pages: page 0 is picked from the stored singleAppearance
 * preference and receives openSecondSlideAction, and every other position gets a new
 * SosLocationPermissionFragment.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import org.dorbezo.ismcpro.CustomApplication
import org.dorbezo.ismcpro.presentation.Preferences

class SosManualAdapter(
    val fm: FragmentManager,
    lifecycle: Lifecycle,
    private val openSecondSlideAction: () -> Unit,
) : FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = if (position == 0) {
        // Only an explicit false selects the group page: if context is null the let yields null,
        // null == false is false, and the slider page is used, as it also is for true.
        val firstPage = if (CustomApplication.context?.let { context ->
                Preferences(context).singleAppearance
            } == false) {
            PanicButtonManualGroupFragment.newInstance(openSecondSlideAction)
        } else {
            PanicButtonManualSliderFragment.newInstance(openSecondSlideAction)
        }
        firstPage
    } else SosLocationPermissionFragment()

}
