/*
 * Shows a grid of alarm stations for the chosen country. onViewCreated initialises AuthorizedUser
 * from stored credentials, builds the grid, then calls checkCountrySelection. That method either
 * replaces the screen with NoSoltaVoFragment, opens the country selection dialog, or shows the
 * country name and passes a CountriesRequestHandler to AuthorizedUser.getToken. A submitted search
 * sends the same kind of request with the typed query. processAlarmStations refills the adapter,
 * while receivedCountries and failedToReceiveCountries post to countriesLiveData, which
 * selectCountry observes through AutonomousCountrySelectionHandler.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import app.soltavo.handlers.ActionClickListener
import app.soltavo.handlers.AutonomousCountrySelectionHandler
import app.soltavo.handlers.CountryByLocaleRequest
import app.soltavo.handlers.CountrySelectionReference
import app.soltavo.handlers.CountriesRequestHandler
import app.soltavo.handlers.SearchCloseTouchListener
import app.soltavo.handlers.ShowSoltaVoDialogReference
import app.listeners.NavigationClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentAutonomusAlarmServerBinding
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.emailconfirmation.utils.PasswordCrypt
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.presentation.view.GridSpacingItemDecoration
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding
import java.util.Locale

class AutonomousAlarmServerFragment : BaseFragment(R.layout.fragment_autonomus_alarm_server) {
    /**
     * Cleared in onDestroyView so it can still accept new disposables, and disposed for good in
     * onDestroy.
     */
    val disposables = CompositeDisposable()
    val binding: FragmentAutonomusAlarmServerBinding by viewBinding(FragmentAutonomusAlarmServerBinding::bind)
    /**
     * Compared with raw pixels, not dp, and the test is strictly greater: a 1080 px wide screen
     * gets 3 columns, while a 480 px one gets 2.
     */
    private val gridBreakpointWidth =
        480 //to decide how many columns will be shown  depends on the screen width
    /**
     * The first value is a failure flag and the second the country, which is null on failure.
     * postValue lets any thread update it, and observers receive the value on the main thread.
     */
    val countriesLiveData = MutableLiveData<Pair<Boolean, CountryModel?>>()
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
        setHasOptionsMenu(true)
        val store= Preferences(requireContext())
        // The stored password is encrypted before it reaches AuthorizedUser.init, which runs
        // before checkCountrySelection can call AuthorizedUser.getToken.
        val password=PasswordCrypt.encryptPassword(store.password)
        AuthorizedUser.init(store.login,password)
        val screenWidth = resources.displayMetrics.widthPixels
        val columns = if (screenWidth > gridBreakpointWidth) 3 else 2
        binding.rvAlarmStations.layoutManager = GridLayoutManager(context, columns)
        binding.rvAlarmStations.adapter=
            AlarmStationsAdapter(
                ShowSoltaVoDialogReference(this@AutonomousAlarmServerFragment)
            )
        val space= resources.getDimensionPixelSize(R.dimen.space_grid_layout_alarm_station)
        val spacingDecoration = GridSpacingItemDecoration(space)
        binding.rvAlarmStations.addItemDecoration(spacingDecoration)
        checkCountrySelection()
        binding.svSearchField.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    requestAlarmStations(query)
                    // Returning false lets SearchView also carry out its own default submit
                    // action.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Only a fully emptied field sends a request, with the same empty query that
                    // checkCountrySelection uses; other edits wait for submit.
                    if ((newText == "")) {
                        AuthorizedUser.getToken(CountriesRequestHandler(this@AutonomousAlarmServerFragment, ""))
                    }
                    return false
                }
            }
        )

        // Looks up the platform's close button by resource name; if no matching view is found, the
        // ?. skips setting the touch listener.
        val closeButtonId = binding.svSearchField.context.resources.getIdentifier("android:id/search_close_btn", null, null)
        val closeButton = binding.svSearchField.findViewById<View>(closeButtonId)
        closeButton?.setOnTouchListener(SearchCloseTouchListener())

        binding.ivBackArrow.setOnClickListener(ActionClickListener(this@AutonomousAlarmServerFragment, 1))

        binding.cvCountry.setOnClickListener(NavigationClickListener(this@AutonomousAlarmServerFragment, 2))
    }

    /**
     * There are three outcomes. With no country selected, the screen is replaced by
     * NoSoltaVoFragment. With an option selected, the country's display name is shown and the
     * empty-query request is sent. Otherwise the selection dialog opens. In the second case
     * countryCode must be non-null because of the !!.
     */
    fun checkCountrySelection() {
        val countryCode= LocationStorage.getCountryCode(requireContext())
        if(LocationStorage.isNoCountrySelected(requireContext())){
            showNoSoltaVoScreen()
        }else{
           if(LocationStorage.isAnyOptionSelected(requireContext())){
               val countryName= CountriesSoltaVo(countryCode!!).displayName
               binding.tvCountryName.text= countryName
               AuthorizedUser.getToken(CountriesRequestHandler(this@AutonomousAlarmServerFragment, ""))
           }else{
               openDialogFragment(
                   SelectSoltaVoCountryDialogFragment
                   .newInstance(
                       CountrySelectionReference(this@AutonomousAlarmServerFragment)
                   )
               )
           }
        }
    }

     fun showNoSoltaVoScreen() {
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(
            fragment = NoSoltaVoFragment(),
            supportFragmentManager = activity?.supportFragmentManager!!,
            container = R.id.container,
        )
    }

    /**
     * The as? cast yields null when the adapter is not an AlarmStationsAdapter; otherwise apply
     * clears it and returns the same adapter for chaining.
     */
    fun clearAdapterData(): AlarmStationsAdapter? {
        return (binding.rvAlarmStations.adapter as? AlarmStationsAdapter)?.apply { clearData() }
    }

    fun processAlarmStations(alarmStations: List<SoltaVoModel>?) {
        // A null list leaves the grid empty after the clear, and a null adapter makes the whole
        // call do nothing.
        clearAdapterData()?.addAll(alarmStations ?: emptyList())
    }

    fun failedToReceiveCountries() {
        countriesLiveData.postValue(Pair(true, null))
    }

    // The first received country is used; an empty result counts as a failure
    fun receivedCountries(countries: Array<CountryModel>) {
        if (countries.isNotEmpty()) {
            countriesLiveData.postValue(Pair(false, countries.first()))
        } else {
            countriesLiveData.postValue(Pair(true, null))
        }
    }

    fun getCountryId() = LocationStorage.getCountryId(requireContext())

    fun openSelectCountryDialog() {
        openDialogFragment(
            SelectSoltaVoCountryDialogFragment
                .newInstance(
                    CountrySelectionReference(this@AutonomousAlarmServerFragment)
                )
        )
    }

    fun requestAlarmStations(query: String) {
        AuthorizedUser.getToken(CountriesRequestHandler(this@AutonomousAlarmServerFragment, query))
    }

    fun selectCountry(country: CountriesSoltaVo) {
        // The hasObservers check stops repeated selections from registering another
        // AutonomousCountrySelectionHandler on the same LiveData.
        if (!countriesLiveData.hasObservers()) {
            countriesLiveData.observeExtension(this, AutonomousCountrySelectionHandler(this@AutonomousAlarmServerFragment))
        }
        // For example, a value of "de" is sent as "DE".
        val code = country.value.uppercase(Locale.getDefault())
        AuthorizedUser.getToken(CountryByLocaleRequest(this@AutonomousAlarmServerFragment, code))
    }

    fun showDialogSoltaVo(soltaVo: SoltaVoModel, logo: Drawable?) {
        val dialog = SoltaVoInfoDialogFragment.newInstance(soltaVo, logo)
        // activity?.supportFragmentManager is null when the fragment has no activity, and that
        // null is passed on unchanged.
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, activity?.supportFragmentManager)
    }

    // Errors are not handled
    fun processError() {
    }

    companion object {
        /**
         * Joined into the single string "id,name,has_logo,system_phone,description,role"; setOf
         * keeps insertion order and drops duplicates.
         */
        val requiredFields=
            setOf(
                "id",
                "name",
                "has_logo",
                "system_phone",
                "description",
                "role"
            ).joinToString(separator = ",")
        fun newInstance(): AutonomousAlarmServerFragment {
            return AutonomousAlarmServerFragment()
        }
    }
}
