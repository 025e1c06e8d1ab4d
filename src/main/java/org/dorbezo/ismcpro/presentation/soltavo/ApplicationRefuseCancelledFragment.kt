/*
 * Confirms that an application was revoked, reusing the created-application layout. The close
 * button goes back, the description is replaced with the revoke-success text and the
 * representative line is hidden. newInstance sets the logo and model as fields before the fragment
 * is shown.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentApplicationCreatedBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.utils.viewBinding

class ApplicationRefuseCancelledFragment :  BaseFragment(R.layout.fragment_application_created) {
    private val binding by viewBinding(FragmentApplicationCreatedBinding::bind)

    private var logo: Drawable? = null
    private lateinit var applicationCreated: ApplicationModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding){
            btnClose.setOnClickListener {
                activity?.onBackPressed()
            }


            tvDescription.setText(R.string.features_request_revoke_subscribe_success)

            // GONE removes the line from the layout entirely, so it takes no space.
            tvDescriptionRepresentative.visibility = View.GONE
        }


    }

    companion object{
        fun newInstance(
            logo: Drawable?,
            applicationCreated: ApplicationModel
        ) = ApplicationRefuseCancelledFragment().apply {
            this.logo = logo
            this.applicationCreated = applicationCreated
        }
    }


}
