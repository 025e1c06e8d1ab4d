/*
 * Service settings screen: it shows a progress bar and requests a token, and the token's handler
 * refreshes the selected panel's guest engineer info. hideLoading then reveals the contract field.
 * setJalvaNexInfo shows either an add-guest-engineer action or a link to the guest engineer list,
 * depending on that info. disposables holds the screen's subscriptions: it is cleared with the
 * view, disposed with the fragment, and replaced on each view creation.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.os.Bundle
import android.view.View
import app.soltavo.handlers.DialogActionClickListener
import app.soltavo.handlers.FragmentClickListener2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentServiceBinding
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding
import jalvanex.TokenReceivedHandler
import rxutils.cancelAndRenew

class ServiceFragment : BaseFragment(R.layout.fragment_service) {

    private val binding by viewBinding(FragmentServiceBinding::bind)

    /**
     * A var so that onViewCreated can swap in the container returned by cancelAndRenew.
     */
    var disposables = CompositeDisposable()

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // clear keeps the container usable for a recreated view, while dispose in onDestroy ends
        // it for good.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The contract field stays hidden behind the progress bar until hideLoading swaps the two.
        binding.fieldViewContract.visibility = View.GONE
        binding.pbFields.visibility = View.VISIBLE

        this.disposables = disposables.cancelAndRenew()
        // The response stores the panel's fresh guest engineer info before the fields are shown.
        AuthorizedUser.getToken(TokenReceivedHandler(this))
        // Opens the station page without a station (the contract view).
        binding.fieldViewContract.setOnClickListener(FragmentClickListener2(5, this))
        binding.ivBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    // Request options for the panel with the given id
    fun buildRestrictionPanels(id: Long): String {
        // For example, id 42 gives {id:42}.
        return "{id:$id}"
    }

    fun hideLoading() {
        binding.fieldViewContract.visibility = View.VISIBLE
        binding.pbFields.visibility = View.GONE
    }

    fun setJalvaNexInfo() {
        binding.fieldViewJalvaNex.visibility = View.VISIBLE
        binding.fieldViewContract.setCardBackground(R.drawable.card_top_radius_5)
        // This is the id-to-date map the list screen takes; null or empty means there are no
        // guests yet, so the field offers to add one.
        val guestEngineersInfo = PanelsRepository.selectedPanel?.guestEngineersInfo
        if (guestEngineersInfo.isNullOrEmpty()) {
            binding.fieldViewJalvaNex.setNameText(R.string.features_guest_engineer_add)
            binding.fieldViewJalvaNex.setOnClickListener(DialogActionClickListener(6, this))
        } else {
            binding.fieldViewJalvaNex.setNameText(R.string.features_guest_engineer)
            binding.fieldViewJalvaNex.setOnClickListener {
                FragmentManagementHelper.openFragment(
                    GuestEngineersListFragment.newInstanceAutonomous(
                        PanelsRepository.selectedPanel?.guestEngineersInfo,
                        null
                    ),
                    requireActivity().supportFragmentManager,
                    R.id.container
                )
            }
        }
    }
}
