/*
 * Dialog asking the user to confirm the country of the mobile network. When its view is created,
 * both buttons get click listeners built with this fragment, and the title shows the detected
 * country's display name. Callers create it through newInstance, which stores the confirm and deny
 * callbacks on the new instance.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.View
import app.soltavo.handlers.DialogActionClickListener
import app.soltavo.handlers.FragmentActionClickListener2
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogCountryConfirmationBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class CountryConfirmationDialogFragment :
    BaseDialogFragment(R.layout.dialog_country_confirmation) {
    private val binding by viewBinding(DialogCountryConfirmationBinding::bind)

    /**
     * Both callbacks are lateinit and are assigned only in newInstance, so reading one on an
     * instance made any other way throws UninitializedPropertyAccessException.
     */
    lateinit var onConfirmAction: (country: CountriesSoltaVo) -> Unit
    lateinit var onDenyAction: () -> Unit


    // Country of the mobile network the device is currently registered in
    fun detectCountry(): CountriesSoltaVo {
        val tm = activity?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // The !! throws NullPointerException when there is no activity, or when the service is not
        // a TelephonyManager.
        return CountriesSoltaVo(tm?.networkCountryIso!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAction.setOnClickListener(FragmentActionClickListener2(1, this))
        binding.btnCancel.setOnClickListener(DialogActionClickListener(1, this))
        // The country is detected again each time the view is created, so the title follows the
        // current network.
        binding.tvTitle.text = getString(R.string.features_country_confirmation, detectCountry().displayName)
    }

    companion object {
        fun newInstance(actionOnConfirm: (country: CountriesSoltaVo) -> Unit,
                        actionOnDeny: () -> Unit) = CountryConfirmationDialogFragment().apply {
            onConfirmAction = actionOnConfirm
            onDenyAction = actionOnDeny
        }
    }
}
