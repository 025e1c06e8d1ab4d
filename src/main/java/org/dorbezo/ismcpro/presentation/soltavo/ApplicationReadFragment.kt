/*
 * Shows one submitted application read-only. The phone, device address and note lines each get a
 * bold label followed by the plain value, and the header shows the SoltaVo name, its logo and the
 * selected panel's name. newInstance stores the model, SoltaVo and logo directly in fields, and
 * onViewCreated reads them, so newInstance must run first. processRevokeResponse handles the
 * revoke result by broadcasting a change and clearing the back stack.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.ui.handlers.ActionClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentApplicationReadBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding
import org.dorbezo.ismcpro.utils.LanguagesHelper

class ApplicationReadFragment :  BaseFragment(R.layout.fragment_application_read)
{
    val binding by viewBinding(FragmentApplicationReadBinding::bind)
    /**
     * The container is cleared when the view is destroyed, so it can be reused if the view is
     * created again. It is disposed only in onDestroy, and anything added after that is disposed
     * at once.
     */
    val disposables = CompositeDisposable()

    /**
     * This field is lateinit and set only by newInstance, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationModel: ApplicationModel
    lateinit var soltaVo: SoltaVoModel
    var logo: Drawable? = null

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this)[ApplicationReadViewModel::class.java]

        // The bold length below assumes the formatted text ends with the phone number. A null
        // number becomes an empty value, which makes the whole line bold.
        val phone = getString(R.string.features_your_phone_number, applicationModel.applicantPhone ?: "")
        binding.tvPhoneNumber.text = phone.boldPrefix(applicationModel.applicantPhone ?: "")

        val address = "${getString(R.string.features_panel_adress_location)}: ${applicationModel.deviceAddress ?: ""}"
        binding.tvLocation.text = address.boldPrefix(applicationModel.deviceAddress ?: "")

        val note = "${getString(R.string.features_read_note)}: ${applicationModel.info ?: ""}"
        binding.tvNote.text = note.boldPrefix(applicationModel.info ?: "")

        logo?.let { binding.ivSoltaVo.setImageDrawable(logo) }

        with(binding){
            tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)

            ivSoltaVo.setImageDrawable(logo)

            // Reads shared repository state, and with no panel selected the line is left empty.
            tvPanelInfo.text = PanelsRepository.selectedPanel?.name ?: ""



            // Shows the progress and revokes the application; a revoked one closes the whole back
            // stack, not just this screen.
            btnProgressAction.setOnClickListener(ActionClickListener(this@ApplicationReadFragment, 1))

            ivArrowBack.setOnClickListener {
                activity?.onBackPressed()
            }

        }

    }

    /**
     * Only a true result does anything. It first pushes true to the shared application-changes
     * stream, then empties the activity's back stack. False or null changes nothing.
     */
    fun processRevokeResponse(isRevoked: Boolean?) {
        if (isRevoked == true) {
            ApplicationChangesManager.getApplicationChanges().onNext(true)
            FragmentManagementHelper.closeAllFragmentsInBackStack(activity?.supportFragmentManager)
        }
    }

    // Makes everything before the trailing value bold
    private fun String.boldPrefix(_string: String): SpannableString {
        // Example: "Note: abc" with "abc" has length 9, so the span covers 0 to 6 and only "Note:
        // " is bold.
        return SpannableString(this).apply {
            setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                length - _string.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }




    companion object {
        /**
         * The fields are assigned directly on the new instance rather than passed through
         * arguments.
         */
        fun newInstance(applicationModel: ApplicationModel,
                        soltaVo: SoltaVoModel,
                        logo: Drawable?) =
            ApplicationReadFragment().apply {
                this.applicationModel = applicationModel
                this.soltaVo = soltaVo
                this.logo = logo
            }


    }
}
