/*
 * Screen shown when no station is set up. Its action button gets a click listener built with this
 * fragment. selectCountry records a country and replaces the back stack with the alarm server
 * screen.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.soltavo.handlers.FragmentPrimaryClickListener
import app.soltavo.handlers.NoOpClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentNoSoltaVoBinding
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding

class NoSoltaVoFragment :
    BaseFragment(R.layout.fragment_no_alarm_station) {

    private val liveData = MutableLiveData<Any>()
    private val binding by viewBinding(FragmentNoSoltaVoBinding::bind)

    // Stores the chosen country and replaces the whole back stack with the alarm server screen
    fun selectCountry(model: CountryModel) {
        // The country is saved before navigation, so LocationStorage already reports a choice when
        // the new screen opens.
        LocationStorage.saveSelectedCountry(requireContext(), model)
        val fragment = AutonomousAlarmServerFragment.newInstance()
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any click listener makes the root view clickable, so touches stop at this screen instead
        // of reaching views below it.
        view.setOnClickListener(NoOpClickListener())
        // The binding exposes btnAction as nullable; with no such button in the layout, no
        // listener is set.
        binding.btnAction?.setOnClickListener(FragmentPrimaryClickListener(0, this))
    }

    companion object {
        fun newInstance(): Fragment = NoSoltaVoFragment()
    }
}
