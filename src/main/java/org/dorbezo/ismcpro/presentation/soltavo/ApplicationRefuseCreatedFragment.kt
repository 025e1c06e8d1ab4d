/*
 * Confirms a created application using the shared created-application layout, with a close button
 * that goes back. Only for refuse-service or refuse-monitoring applications does it replace the
 * description with the disconnect-sent text and hide the representative line. Other types keep the
 * layout's own text.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreatedBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.ApplicationType
import org.dorbezo.ismcpro.utils.viewBinding

class ApplicationRefuseCreatedFragment :  BaseFragment(R.layout.fragment_application_created) {
    private val binding by viewBinding(FragmentApplicationCreatedBinding::bind)

    private var logo: Drawable? = null
    lateinit var applicationCreated: ApplicationModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding){
            btnClose.setOnClickListener {
                activity?.onBackPressed()
            }

            // The isInitialized check lets a fragment built without newInstance fall through to
            // the default text instead of throwing. The type is compared with each enum's value.
            if (::applicationCreated.isInitialized && (applicationCreated.type == ApplicationType.RefuseService.value
                || applicationCreated.type == ApplicationType.RefuseMonitoring.value)) {
                tvDescription.setText(R.string.features_request_disconnecting_successfully_sent)

                tvDescriptionRepresentative.visibility = View.GONE
            }
        }


    }


    companion object{
        fun newInstance(
            logo: Drawable?,
            applicationCreated: ApplicationModel
        ) = ApplicationRefuseCreatedFragment().apply {
            this.logo = logo
            this.applicationCreated = applicationCreated
        }
    }


}
