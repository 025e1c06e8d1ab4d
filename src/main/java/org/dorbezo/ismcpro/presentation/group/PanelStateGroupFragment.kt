package org.dorbezo.ismcpro.presentation.group

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.PanelGroupStateBinding
import org.dorbezo.ismcpro.runOnUiThread

class PanelStateGroupFragment : Fragment(R.layout.panel_group_state) {
    class PanelGroupStateBinder {
        companion object {
            val BINDER: (View) -> PanelGroupStateBinding by lazy { PanelGroupStateBinding::bind }
        }
    }

    private fun showPanicSuccess() {
        binding.btnPanic.text = "OK"
    }


    /**
     * This is set in onViewCreated, and any access before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PanelGroupStateBinding
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = PanelGroupStateBinder.BINDER(view)
    }

    /**
     * The state stays Connecting until it is assigned.
     */
    var currentState: GroupStateEnum = GroupStateEnum.Connecting

    // Counts down the no-money delay on the details button, then unblocks the group
    fun setSkipNoMoneyButton() {
        binding.run {
            // Each call starts a separate timer.
            NoMoneyTimer(this, this@PanelStateGroupFragment).start()
        }
    }

    fun hideDetailsButtonIfNotArming() {
        binding.btnPanelGroupDetails.visibility =
            if (currentState == GroupStateEnum.Arming) View.VISIBLE else View.GONE
    }

    fun refreshState() {
    }


    class ShowPanicSuccessRef(private val receiver: PanelStateGroupFragment) : () -> Unit {
        override fun invoke() {
            receiver.showPanicSuccess()
        }
    }

    class NoMoneyHideAction(
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) : () -> Unit {
        override fun invoke() {
            binding.pbNoMoney.visibility = View.GONE
            fragment.hideDetailsButtonIfNotArming()
            // The setter also emits true on timerSubject, so subscribers learn the delay has
            // passed.
            BlockedGroupManager.isTimerPassedForBalance = true
            fragment.refreshState()
        }

    }

    class NoMoneyTickText(
        private val millis: Long,
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) : () -> Unit {
        override fun invoke() {
            // Integer division truncates, so 9950 ms shows 9 seconds.
            val seconds = millis / 1000
            binding.btnPanelGroupDetails.text = fragment.getString(
                R.string.features_seconds,
                seconds
            )
        }
    }

    class NoMoneyTimer(
        private val binding: PanelGroupStateBinding,
        private val fragment: PanelStateGroupFragment
    ) :
        CountDownTimer(10 * 1000, 100) {

        override fun onFinish() {
            // View updates are posted to the UI thread through the fragment.
            runOnUiThread(fragment, NoMoneyHideAction(binding, fragment))
        }

        override fun onTick(millis: Long) {
            runOnUiThread(fragment, NoMoneyTickText(millis, binding, fragment))
        }
    }
}
