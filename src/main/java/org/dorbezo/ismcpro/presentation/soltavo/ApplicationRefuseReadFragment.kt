/*
 * Shows an existing refusal application read-only and lets the user revoke it. newInstance sets
 * the application, company and logo before the view is made. onViewCreated fills the phone and
 * note lines with bold labels, the company name and logo, and the selected panel's name. The
 * action button goes through ActionClickListener. processRevokeResponse then hides the progress
 * and, only on a confirmed revoke, publishes the change and replaces the fragment stack with the
 * cancelled page.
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
import app.listeners.ActionClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentApplicationRefuseReadBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.viewBinding

class ApplicationRefuseReadFragment : BaseFragment(R.layout.fragment_application_refuse_read) {

    /**
     * All three are set only by newInstance; reading an unset lateinit throws.
     */
    lateinit var applicationModel: ApplicationModel
    lateinit var soltaVo: SoltaVoModel
    var logo: Drawable? = null

    companion object {
        fun newInstance(applicationModel: ApplicationModel, soltaVo: SoltaVoModel, logo: Drawable?) =
            ApplicationRefuseReadFragment().apply {
                this.applicationModel = applicationModel
                this.soltaVo = soltaVo
                this.logo = logo
            }
    }

    /**
     * Cleared with the view and disposed with the fragment, like the creation screen.
     */
    val disposables = CompositeDisposable()

    val binding by viewBinding(FragmentApplicationRefuseReadBinding::bind)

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

        val vm = ViewModelProvider(this).get(ApplicationReadViewModel::class.java)

        with(binding) {
            // A null phone becomes empty, so the bold span then covers the whole message.
            val phone = applicationModel.applicantPhone ?: ""
            val phoneNumberMsg = getString(R.string.features_your_phone_number, phone)
            tvPhoneNumber.text = SpannableString(phoneNumberMsg).apply {
                // The span bolds everything before the trailing phone. If the text were "Phone:
                // 123", 10 − 3 = 7 bolds "Phone: ". This relies on the phone coming last in the
                // formatted string.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    phoneNumberMsg.length - phone.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            val info = applicationModel.info ?: ""
            // Bold covers the label plus ": ". For label "Note" and info "abc", "Note: abc" is 9
            // long and 9 − 3 = 6 bolds "Note: ".
            val noteMsg = getString(R.string.features_read_note) + ": " + info
            tvNote.text = SpannableString(noteMsg).apply {
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    noteMsg.length - info.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            logo?.let {
                binding.ivSoltaVo.setImageDrawable(it)
            }

            binding.tvSoltaVoName.text = LanguagesHelper.getSoltaVoName(requireContext(), soltaVo)
            ivSoltaVo.setImageDrawable(logo)

            // Empty when no panel is selected.
            tvPanelInfo.text = PanelsRepository.selectedPanel?.name.orEmpty()

            // Shows the progress, then revokes the application through RefuseReadTokenHandler.
            btnProgressAction.setOnClickListener(ActionClickListener(this@ApplicationRefuseReadFragment, 2))

            ivArrowBack.setOnClickListener { activity?.onBackPressed() }

        }
    }

    /**
     * The progress is hidden for every result. For false or null the user stays here. For true,
     * other screens are told through ApplicationChangesManager, then the stack is replaced; the !!
     * requires an attached activity.
     */
    fun processRevokeResponse(revoked: Boolean?) {
        binding.btnProgressAction.hideProgress()
        if (revoked == true) {
            ApplicationChangesManager.getApplicationChanges().onNext(true)
            val fragment = ApplicationRefuseCancelledFragment.newInstance(logo, applicationModel)
            FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
                fragment,
                activity?.supportFragmentManager!!,
                R.id.container
            )
        }
    }
}
