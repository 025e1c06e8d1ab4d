/*
 * Confirms a created application. newInstance sets the station, logo and application as plain
 * properties, and onViewCreated wires the close button and swaps the description for refusal
 * requests. These properties are not saved in a Bundle, so after recreation the lateinit ones are
 * uninitialized, and each use here is guarded by isInitialized.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.soltavo.handlers.FragmentDialogClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreatedBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.ApplicationType
import org.dorbezo.ismcpro.utils.viewBinding

class ApplicationCreatedFragment : BaseFragment(R.layout.fragment_application_created) {
    companion object {
        fun newInstance(soltaVo: SoltaVoModel, logo: Drawable?, applicationCreated: ApplicationModel) : ApplicationCreatedFragment {
            val fragment = ApplicationCreatedFragment()
            fragment.soltaVo = soltaVo
            fragment.logo = logo
            fragment.applicationCreated = applicationCreated
            return fragment
        }
    }

    lateinit var applicationCreated: ApplicationModel

    lateinit var soltaVo: SoltaVoModel
    var logo: Drawable? = null
    private val binding by viewBinding(ApplicationCreatedBindingFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With both properties set, closing goes through FragmentDialogClickListener; otherwise,
        // as after recreation, it falls back to the host activity's back press.
        binding.btnClose.setOnClickListener(
            if (::soltaVo.isInitialized && ::applicationCreated.isInitialized) FragmentDialogClickListener(0, this)
            else View.OnClickListener { activity?.onBackPressed() }
        )
        // Only the two refusal types change the text and hide the representative line; any other
        // type keeps the layout's defaults.
        if (::applicationCreated.isInitialized) when (applicationCreated.type) {
            ApplicationType.RefuseService.value, ApplicationType.RefuseMonitoring.value -> {
                binding.tvDescription.setText(R.string.features_request_disconnecting_successfully_sent)
                binding.tvDescriptionRepresentative.visibility = View.GONE
            }
        }
    }
}
