/*
 * Shows the panic-button manual as pages in a view pager, with a tab bar linked to it. The page
 * adapter gets a callback that jumps to the page at index 1.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.internal.StabilityInferred

import com.google.android.material.tabs.TabLayoutMediator

import tabs.ManualTabConfigurationStrategy

import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentPanicButtonManualBinding
import org.dorbezo.ismcpro.utils.viewBinding

@StabilityInferred(parameters = 0)
class PanicButtonManualFragment : BaseFragment(R.layout.fragment_panic_button_manual) {
    private val binding by viewBinding(ViewBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Pages are child fragments of this fragment, and the lambda is the adapter's way to
            // call moveToAdditionalOptions.
            viewPager.adapter = SosManualAdapter(childFragmentManager, lifecycle) {
                moveToAdditionalOptions()
            }
            // The adapter must be set before attach(), which fails on a pager without one. Passing
            // true rebuilds the tabs when the adapter's data changes.
            TabLayoutMediator(tabLayout, viewPager, true, ManualTabConfigurationStrategy()).attach()
        }

    }

    private object ViewBindingFactory : (View) -> FragmentPanicButtonManualBinding {
        override fun invoke(view: View): FragmentPanicButtonManualBinding {
            return FragmentPanicButtonManualBinding.bind(view)
        }
    }

    // Switches the pager and the tab bar to the second page
    private fun moveToAdditionalOptions() {
        with(binding) {
            viewPager.currentItem = 1
            // getTabAt returns null when there are fewer than two tabs, and then no tab is
            // selected.
            tabLayout.getTabAt(1)?.select()

        }
    }
}
