/*
 * Picks which alarm-station screen fills R.id.container and swaps it in. Once the view exists, it
 * creates SoltaVoHolderViewModel, observes applicationData through ProcessApplicationCallback and
 * asks for the newest application. processApplication turns that result, together with soltaVoId
 * and logo, into one fragment: the current station, an application screen, the autonomous server
 * screen or country selection. It clears every fragment in the container before opening the new
 * one. countrySelection carries country outcomes as a Pair and gets at most one observer.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.soltavo.handlers.LocationPermissionResultHandler
import app.soltavo.handlers.ProcessApplicationCallback
import app.soltavo.handlers.SelectCountryReference
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentSoltaVoHolderBinding
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.model.ApplicationState
import org.dorbezo.ismcpro.model.ApplicationType
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.model.CountryModel
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.viewBinding

class SoltaVoHolderFragment : BaseFragment(R.layout.fragment_alarm_station_holder), AnalyzableScene {
    private val binding by viewBinding(FragmentSoltaVoHolderBinding::bind)

    var soltaVoId: Long? = null
    var logo: Drawable? = null

    /**
     * Scene this fragment reports to analytics through sceneInfo.
     */
    private val sceneLaunch: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.Companies

    lateinit var viewModel: SoltaVoHolderViewModel

    val countrySelection = MutableLiveData<Pair<Boolean, CountryModel?>>()

    /**
     * Subscriptions tied to this fragment. onDestroyView clears them so the container stays usable
     * for a new view. onDestroy disposes it, so anything added later is disposed at once.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen logs the scene again.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model outlives view recreation while the
        // fragment lives.
        viewModel = ViewModelProvider(this).get(SoltaVoHolderViewModel::class.java)

        setHasOptionsMenu(true)

        // Observed as is: null (no application) is a result processApplication routes too.
        viewModel.applicationData.observe(viewLifecycleOwner, ProcessApplicationCallback(this))

        // Runs on every view creation, so a recreated view fetches the newest application again.
        viewModel.requestApplications()
    }

    // Picks the screen to show from the latest application and the known alarm station.
    fun processApplication(model: ApplicationModel?) {
        // The gate reads applicationState, while the branches below compare model.status; these
        // are two separate fields.
        val state = model?.applicationState
        if (model != null && (state == ApplicationState.New || state == ApplicationState.InProcess)) {
            val isRefuse = model.type == ApplicationType.RefuseService.value
                    || model.type == ApplicationType.RefuseMonitoring.value
            // A known station with a non-refuse application skips this block and goes to the
            // current station.
            if (soltaVoId == null || isRefuse) {
                // Example: type RefuseService, status Rejected, soltaVoId 5 gives
                // SoltaVoCurrentFragment(5, logo). The same with status New gives the
                // refuse-application screen. With soltaVoId null it gives the autonomous server
                // screen.
                val fragment: BaseFragment = if (model.type != ApplicationType.RefuseService.value
                        && model.type != ApplicationType.RefuseMonitoring.value) {
                    // This branch is reached only when soltaVoId is null, so
                    // stationOrAutonomousFragment yields the autonomous screen here.
                    when (model.status) {
                        ApplicationState.Confirmed.value -> stationOrAutonomousFragment()
                        ApplicationState.InProcess.value, ApplicationState.New.value ->
                            SoltaVoWithApplicationFragment.newInstanceApplication(model)
                        else -> stationOrAutonomousFragment()
                    }
                } else if (soltaVoId != null) {
                    when (model.status) {
                        ApplicationState.Rejected.value, ApplicationState.Confirmed.value ->
                            SoltaVoCurrentFragment.newInstance(soltaVoId, logo)
                        else -> SoltaVoRefuseApplicationFragment.newInstanceApplication(model)
                    }
                } else {
                    AutonomousAlarmServerFragment.newInstance()
                }

                FragmentManagementHelper.closeAllFragmentsAndOpenProvided(fragment, activity!!.supportFragmentManager, R.id.container)
            } else {
                openCurrentStation()
            }
        } else if (soltaVoId == null) {
            // Reached when there is no application, or its state is neither New nor InProcess, and
            // no station is known.
            openStationSelection()

            // The first Pair value true means no country is available; otherwise the chosen country
            // is saved and the station search opens.
            if (!countrySelection.hasObservers()) {
                // The hasObservers guard keeps repeated processApplication calls from stacking
                // extra observers on countrySelection.
                observeExtension(countrySelection, this, LocationPermissionResultHandler(this))
            }
        } else {
            openCurrentStation()
        }
    }

    /**
     * Copies the mutable property into a local so the null check smart-casts it.
     */
    private fun stationOrAutonomousFragment(): BaseFragment {
        val stationId = soltaVoId
        return if (stationId == null) {
            AutonomousAlarmServerFragment.newInstance()
        } else {
            SoltaVoCurrentFragment.newInstance(stationId, logo)
        }
    }

    /**
     * The first country in the list is chosen. An empty list is reported as (true, null).
     */
    private fun receivedCountries(models: Array<CountryModel>) {
        if (models.isNotEmpty()) {
            countrySelection.postValue(Pair(false, models.first()))
        } else {
            countrySelection.postValue(Pair(true, null))
        }
    }

    /**
     * A failed fetch is reported the same way as an empty list.
     */
    private fun failedToReceiveCountries() {
        countrySelection.postValue(Pair(true, null))
    }

    fun selectCountry(model: CountryModel) {
        // postValue delivers later on the main thread. Several posts before delivery leave only
        // the last one.
        countrySelection.postValue(Pair(false, model))
    }

    fun openCurrentStation() {
        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(SoltaVoCurrentFragment.newInstance(soltaVoId, logo), activity!!.supportFragmentManager, R.id.container)
    }

    fun openNoStationScreen() {
        val fragment = NoSoltaVoFragment()

        FragmentManagementHelper.closeAllFragmentsAndOpenProvided(fragment, activity!!.supportFragmentManager, R.id.container)
    }

    fun openStationSelection() {
        // Order matters: a stored no-country flag wins over any other stored option. The dialog
        // opens only when neither is set, and SelectCountryReference(this) carries the choice
        // back.
        when {
            LocationStorage.isNoCountrySelected(requireContext()) -> {
                openNoStationScreen()
            }
            LocationStorage.isAnyOptionSelected(requireContext()) -> {
                FragmentManagementHelper.closeAllFragmentsAndOpenProvided(AutonomousAlarmServerFragment.newInstance(), activity!!.supportFragmentManager, R.id.container)
            }
            else -> {
                openDialogFragment(SelectSoltaVoCountryDialogFragment.newInstanceModel(SelectCountryReference(this)))
            }
        }
    }

    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = sceneLaunch

    companion object {
        /**
         * Sets the properties directly on the new instance. A null soltaVoId sends
         * processApplication down the selection or autonomous paths.
         */
        fun newInstance(soltaVoId: Long?, logo: Drawable?): SoltaVoHolderFragment {
            val fragment = SoltaVoHolderFragment()

            fragment.soltaVoId = soltaVoId
            fragment.logo = logo

            return fragment
        }
    }
}
