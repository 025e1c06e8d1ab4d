/*
 * Shows one guest engineer's email, name and access-expiry time, and lets the user revoke that
 * access. Instances get their data from one of two companion factories, which set plain fields
 * rather than fragment arguments. The autonomous factory sets the autonomous flag, and the other
 * one passes a station id instead. onViewCreated gets the view model, and onStart fills the views
 * and wires the buttons. The public cancelProgress, openSuccessPage and showFailureDialog report
 * the outcome of a revoke, and openSuccessPage picks the matching success page from the flag.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.ActionClickListener
import app.soltavo.handlers.SwitchClickListener
import java.text.SimpleDateFormat
import java.util.Calendar
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentJalvaNexInfoBinding
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.group.dialog.FailedCommandDialogFragment
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding

class JalvaNexInfoFragment : Fragment(R.layout.fragment_guest_engineer_info) {
    lateinit var viewModel: JalvaNexViewModel

    val binding by viewBinding({
        FragmentJalvaNexInfoBinding.bind(
            it
        )
    })

    lateinit var engineer: UserWeb
    private var logo: Drawable? = null
    private var expirationTime: Long? = null
    private var autonomous = false
    /**
     * This is left null by the autonomous factory; the station-bound success page is built from it.
     */
    private var soltaVoId: Long? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(JalvaNexViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()

        binding.ivBackButton.setOnClickListener(ActionClickListener(this, 4))
        // engineer is set only by a factory and is not saved, so after the system recreates the
        // fragment it is uninitialized. Reading it would then throw
        // UninitializedPropertyAccessException. This guard leaves the views empty but keeps the
        // back button wired.
        if (!::engineer.isInitialized) return

        binding.tvEngineerEmail.text = engineer.email
        binding.tvEngineerName.text = engineer.pib

        // A null expirationTime yields null, which leaves the access-date title empty.
        val expireDate = expirationTime?.let {
            // On API 24 and up the first entry of the configuration's locale list is used. Older
            // devices only have the single locale field.
            val locale =
                if (Build.VERSION.SDK_INT >= 24) resources.configuration.locales.get(
                    0
                ) else resources.configuration.locale
            // Newer devices get the long, localized form of the date
            val pattern =
                if (Build.VERSION.SDK_INT >= 24) "HH:mm, EEEE, dd MMMM yyyy" else "HH:mm dd/MM/yyyy"
            val sdf = SimpleDateFormat(pattern, locale)
            // A Calendar is used only to turn epoch milliseconds into the Date that
            // SimpleDateFormat formats, in the device's default time zone.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = it
            sdf.format(calendar.time)
        }

        binding.tvAccessDateTitle.text = expireDate

        // The button is re-enabled on every start, so it is usable again when the page returns to
        // the foreground.
        binding.btnRevokeAccess.enable()


        // Shows progress, observes the result and revokes the engineer's access.
        binding.btnRevokeAccess.setOnClickListener(SwitchClickListener(this, 6))
    }

    /**
     * This goes through the app's runOnUiThread helper, so a caller off the main thread can call
     * it.
     */
    fun cancelProgress() {
        runOnUiThread {
            binding.btnRevokeAccess.enable()
        }
    }

    fun openSuccessPage() {
        // For the autonomous variant no station id is passed, which matches soltaVoId being null
        // on that path.
        val fragment = if (autonomous)
            JalvaNexInvitationStatusChangedFragment.newInstanceAccessRevokedAutonomous(engineer.email, logo)
        else
            JalvaNexInvitationStatusChangedFragment.newInstanceAccessRevoked(
                engineer.email,
                logo,
                soltaVoId
            )
        // Every fragment in R.id.container is replaced by the success page. The !! requires the
        // fragment to still be attached to an activity, or it throws.
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    fun showFailureDialog() {
        val dialog = FailedCommandDialogFragment.newInstance(
            getString(R.string.features_action_failed),
            ""
        )
        // Committing with state loss allowed lets the dialog show even if this happens after the
        // host saved its state.
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, fragmentManager)
    }

    companion object {
        /**
         * This factory is for a station-bound engineer, and soltaVoId is passed on to the success
         * page.
         */
        fun newInstance(
            engineer: UserWeb,
            expirationTime: Long?,
            logo: Drawable?,
            soltaVoId: Long?
        ): JalvaNexInfoFragment {
            val fragment = JalvaNexInfoFragment()
            fragment.engineer = engineer
            fragment.expirationTime = expirationTime
            fragment.logo = logo
            fragment.soltaVoId = soltaVoId
            return fragment
        }

        /**
         * soltaVoId stays null here, and openSuccessPage takes the autonomous branch.
         */
        fun newInstanceAutonomous(
            engineer: UserWeb,
            expirationTime: Long?,
            logo: Drawable?,
        ): JalvaNexInfoFragment {
            val fragment = JalvaNexInfoFragment()
            fragment.engineer = engineer
            fragment.expirationTime = expirationTime
            fragment.logo = logo
            fragment.autonomous = true
            return fragment
        }

    }
}
