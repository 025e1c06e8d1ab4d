/*
 * Full-height dialog for picking a country from a list fetched with the user's token. On view
 * creation the action button is disabled and dimmed, the list gets a dashed divider, and the token
 * request starts with a CountriesTokenHandler built on this fragment. Picking a row stores the
 * station and its model and enables the button. Each of the two factories sets one of the two
 * confirm callbacks. Closing the dialog while LocationStorage holds neither a country nor the
 * no-country marker also closes the screen beneath it.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import app.soltavo.handlers.CountriesTokenHandler
import app.soltavo.handlers.CountryPickFunction
import app.soltavo.handlers.DialogClickListener
import app.soltavo.handlers.FragmentClickListener3
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.listeners.ClickDispatchListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogSelectSoltaVoCountryBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding
import rxutils.cancelAndRenew

class SelectSoltaVoCountryDialogFragment : BaseDialogFragment(R.layout.dialog_select_alarm_station_country) {
    /**
     * Both selections stay null until a row is picked, and the action button remains disabled
     * until then.
     */
    var selectedStation: CountriesSoltaVo? = null
    var selectedModel: CountryModel? = null
    /**
     * Only one of these is set, by whichever factory created the dialog; the other stays null.
     */
    var onConfirmStation: ((country: CountriesSoltaVo) -> Unit)? = null
    var onConfirmModel: ((country: CountryModel) -> Unit)? = null

    /**
     * The container is cleared with the view and disposed with the fragment, and it is replaced by
     * cancelAndRenew on each view creation.
     */
    var disposables = CompositeDisposable()
    private val binding by viewBinding(DialogSelectSoltaVoCountryBinding::bind)

    fun pickCountryFromList(station: CountriesSoltaVo, model: CountryModel) {
        with(binding) {
            tvCurrentCountry.text = station.displayName
            selectedStation = station
            selectedModel = model
            // This is the only place the button is enabled; onViewCreated starts it disabled at
            // half alpha.
            btnAction.isEnabled = true
            btnAction.alpha = 1f
        }
    }

    fun receivedAllCountries(models: Array<CountryModel>) {
        // The list can arrive after the dialog has detached; with no context, no adapter is built.
        if (context != null) {
            // Each model is paired with a CountriesSoltaVo built from its code.
            val list = models.toList().map { Pair(CountriesSoltaVo(it.code), it) }
            binding.rvCounties.adapter = CountriesSoltaVoAdapter(list, CountryPickFunction(this))
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        // Leaving without any choice also closes the screen underneath
        if (!LocationStorage.isNoCountrySelected(requireContext()) && !LocationStorage.isAnyOptionSelected(requireContext()))
            FragmentManagementHelper.closeLastFragmentInBackStack(activity?.supportFragmentManager)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Clear keeps the container reusable for a recreated view, whereas onDestroy disposes it
        // for good.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the dialog window fills the screen height each time it comes
        // back.
        CommonStatesDialogFragment.setHeightMatchParent(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnAction.setOnClickListener(DialogClickListener(1, this))
        binding.btnCancel.setOnClickListener(FragmentClickListener3(1, this))
        binding.btnNoCountry.setOnClickListener(ClickDispatchListener(this, 3))
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        val drawable = requireContext().getDrawable(R.drawable.ic_horizontal_dash_divider)
        // The !! throws if the divider drawable cannot be loaded.
        divider.setDrawable(drawable!!)
        binding.rvCounties.addItemDecoration(divider)

        with(binding) {
            btnAction.isEnabled = false
            btnAction.alpha = .5f
        }

        // The disposables are renewed before the token request starts, so work from an earlier
        // view does not carry over.
        disposables = cancelAndRenew(disposables)
        AuthorizedUser.getToken(CountriesTokenHandler(this))
    }

    fun failedToReceiveAllCountries() {
    }

    companion object {

        fun newInstance(actionOnConfirm: (country: CountriesSoltaVo) -> Unit
        ) = SelectSoltaVoCountryDialogFragment().apply {
            onConfirmStation = actionOnConfirm
        }

        fun newInstanceModel(actionOnConfirm: (country: CountryModel) -> Unit
        ) = SelectSoltaVoCountryDialogFragment().apply {
            onConfirmModel = actionOnConfirm
        }
    }
}
