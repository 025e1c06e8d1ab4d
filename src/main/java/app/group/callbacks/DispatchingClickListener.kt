/*
 * Click listener whose integer action code picks the behaviour and decides how subject and extra
 * are cast. Code 0 expects a panel group binding and its fragment. Any other code expects an
 * engineer adapter and a user. Objects that do not match the code throw a ClassCastException only
 * when the view is clicked.
 */
package app.group.callbacks

import android.view.View
import org.dorbezo.ismcpro.databinding.PanelGroupStateBinding
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.presentation.group.PanelStateGroupFragment
import org.dorbezo.ismcpro.presentation.settings.service.EngineerAdapter

class DispatchingClickListener(
    private val action: Int,
    private val subject: Any,
    private val extra: Any,
) : View.OnClickListener {
    override fun onClick(it: View) {
        when (action) {
            0 -> {
                // Replaces the details button with a progress bar and restarts the skip timer
                val binding = subject as PanelGroupStateBinding
                val fragment = extra as PanelStateGroupFragment
                binding.btnPanelGroupDetails.text = ""
                binding.btnPanelGroupDetails.setOnClickListener(null)
                binding.pbNoMoney.visibility = View.VISIBLE
                // Cancels any earlier timer before its reference is replaced, so repeated taps do
                // not leave an unreferenced timer running.
                fragment.skipNoMoneyTimer?.cancel()
                fragment.skipNoMoneyTimer =
                    PanelStateGroupFragment.NoMoneyTimer(
                        binding,
                        fragment,
                    ).apply { start() }

            }
            else -> {
                // Passes the tapped engineer to the adapter's callback
                (subject as EngineerAdapter)
                    .actionOnTap(extra as UserWeb)
            }
        }
    }
}
