/*
 * Shows the confirmation page after a guest engineer is invited or their access is revoked. Four
 * factories set fields directly. The revoke ones set engineerEmail, which switches the view to the
 * engineer icon and a title naming that email, and the grant ones leave it null, which shows the
 * generic success title and description. The email, station id and autonomous flag are written in
 * onSaveInstanceState and read back in onCreate, so they survive recreation, but logo is not saved
 * and is null after a restore.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import app.soltavo.handlers.ActionClickListener
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentEngineerInvitationStatusChangedBinding
import org.dorbezo.ismcpro.utils.viewBinding

class JalvaNexInvitationStatusChangedFragment :
    BaseFragment(R.layout.fragment_engineer_invitation_status_changed) {

    var logo: Drawable? = null
    private val binding by viewBinding({
        FragmentEngineerInvitationStatusChangedBinding.bind(
            it
        )
    })

    var autonomous = false
    private var engineerEmail: String? = null
    var soltaVoId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            engineerEmail = it.getString("engineer_email")
            // getLong returns 0 for a missing key. The containsKey check keeps soltaVoId null when
            // no id was saved, since a null id is never written.
            if (it.containsKey("solta_vo_id")) soltaVoId = it.getLong("solta_vo_id")
            // If the key is missing, getBoolean returns false, which restores the station-bound
            // variant.
            autonomous = it.getBoolean("autonomous")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("engineer_email", engineerEmail)
        soltaVoId?.let { outState.putLong("solta_vo_id", it) }
        outState.putBoolean("autonomous", autonomous)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Resets the stack to the service page (autonomous) or the station page.
        binding.btnClose.setOnClickListener(ActionClickListener(this, 6))

        // A non-null email marks the revoke case. The email is inserted into the title format
        // string, so the separate description is hidden.
        if (engineerEmail != null) {
            binding.imageView8.setImageResource(R.drawable.ic_engineer_request_icon)
            binding.tvTitle.text =
                getString(R.string.features_guest_engineer_cancel_successfully_sent, engineerEmail)
            binding.tvDescription.visibility = View.GONE
        } else {
            binding.tvTitle.setText(R.string.base_success)
            binding.tvDescription.setText(R.string.features_guest_engineer_invite_successfully_sent)
        }
    }

    companion object {
        /**
         * This factory is for access granted on a station. It has no email, so the generic success
         * text is shown.
         */
        fun newInstanceAccessGranted(logo: Drawable?, soltaVoId: Long?): JalvaNexInvitationStatusChangedFragment {
            val fragment = JalvaNexInvitationStatusChangedFragment()
            fragment.logo = logo
            fragment.soltaVoId = soltaVoId
            return fragment
        }

        /**
         * Granted without a station: autonomous is true and soltaVoId stays null.
         */
        fun newInstanceAccessGrantedAutonomous(logo: Drawable?): JalvaNexInvitationStatusChangedFragment {
            val fragment = JalvaNexInvitationStatusChangedFragment()
            fragment.logo = logo
            fragment.autonomous = true
            return fragment
        }

        /**
         * Revoke for a station-bound engineer. If the email passed is null, the page shows the
         * grant text instead.
         */
        fun newInstanceAccessRevoked(
            engineerEmail: String?,
            logo: Drawable?,
            soltaVoId: Long?
        ): JalvaNexInvitationStatusChangedFragment {
            val fragment = JalvaNexInvitationStatusChangedFragment()
            fragment.logo = logo
            fragment.engineerEmail = engineerEmail
            fragment.soltaVoId = soltaVoId
            return fragment
        }

        /**
         * Revoke in autonomous mode, with soltaVoId left null.
         */
        fun newInstanceAccessRevokedAutonomous(
            engineerEmail: String?,
            logo: Drawable?
        ): JalvaNexInvitationStatusChangedFragment {
            val fragment = JalvaNexInvitationStatusChangedFragment()
            fragment.logo = logo
            fragment.engineerEmail = engineerEmail
            fragment.autonomous = true
            return fragment
        }
    }
}
