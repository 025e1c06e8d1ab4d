/*
 * Handles taps on the send-invitation button by first showing the button's progress on the UI
 * thread, then passing the entered email and the chosen access period to the view model's
 * sendInvitation.
 */
package jalvanex

import android.view.View
import org.dorbezo.ismcpro.databinding.FragmentAddJalvaNexBinding
import org.dorbezo.ismcpro.presentation.settings.service.AddJalvaNexFragment
import org.dorbezo.ismcpro.runOnUiThread

internal class SendInvitationClickListener(
    private val fragment: AddJalvaNexFragment,
    private val binding: FragmentAddJalvaNexBinding
) : View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.runOnUiThread(ShowSendInvitationProgress(fragment))
        // The spinner position is an index into getAccessPeriods, so the spinner entries must stay
        // in the same order as that list; for example, position 2 picks the third period.
        val period = AddJalvaNexFragment.getAccessPeriods()[
            fragment.binding.spinnerTestPeriod.selectedItemPosition].toLong()
        fragment.viewModel.sendInvitation(
            fragment.requireContext(),
            binding.etEmail.text.toString(),
            period
        )
    }
}
