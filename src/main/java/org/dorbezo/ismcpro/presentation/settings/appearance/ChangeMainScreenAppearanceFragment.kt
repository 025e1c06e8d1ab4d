/*
 * Lets the user choose between a single-group and a multiple-group main screen. onViewCreated
 * attaches listeners to both radio buttons and to the continue and back buttons. It then checks
 * exactly one radio button, based on Preferences.singleAppearance. The continue button's label
 * depends on isInitialLaunch, which newInstance sets.
 */
package org.dorbezo.ismcpro.presentation.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentChangeMainScreenAppearanceBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.viewBinding
import app.soltavo.handlers.FragmentClickListener
import app.soltavo.handlers.NavigationClickListener
import app.appearance.GroupModeCheckListener
import app.appearance.SingleModeCheckListener

class ChangeMainScreenAppearanceFragment : BaseFragment(R.layout.fragment_change_main_screen_appearance) {

    val binding: FragmentChangeMainScreenAppearanceBinding by viewBinding(FragmentChangeMainScreenAppearanceBinding::bind)
    /**
     * Defaults to true, so an instance made without newInstance shows the Continue label.
     */
    var isInitialLaunch = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // Both check listeners are attached before the checked states are set below, so any state
        // change made by that setup also reaches them.
        binding.rbMultipleGroups.setOnCheckedChangeListener( GroupModeCheckListener(this))

        binding.rbSingleGroup.setOnCheckedChangeListener(SingleModeCheckListener(this))


        binding.btnContinue.setOnClickListener(NavigationClickListener(3, this))
        binding.ivArrowBack.setOnClickListener(
            FragmentClickListener(4, this)
        )

        val preferences = Preferences(requireContext())
        // Exactly one radio button ends up checked, mirroring the stored flag.
        if (preferences.singleAppearance) {
            binding.rbSingleGroup.isChecked = true
            binding.rbMultipleGroups.isChecked = false
        } else {
            binding.rbSingleGroup.isChecked = false
            binding.rbMultipleGroups.isChecked = true
        }
        binding.btnContinue.isVisible = true
        // For example, newInstance(true) shows Continue, while newInstance(false) shows Save.
        binding.btnContinue.setText(if(isInitialLaunch) R.string.base_continue else R.string.base_save)
    }

    companion object {
        /**
         * The flag is set on the new instance before it is returned, so it is in place by the time
         * onViewCreated reads it.
         */
        fun newInstance(isInitialLaunch: Boolean): ChangeMainScreenAppearanceFragment {
            return ChangeMainScreenAppearanceFragment().apply {
                this.isInitialLaunch = isInitialLaunch
            }
        }
    }

}
