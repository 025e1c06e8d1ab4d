/*
 * Lists guest engineers whose ids are the keys of an id-to-date map. On each start it observes the
 * view model's engineerList and then asks for those ids. When a list arrives it installs an
 * adapter and hides the progress bar, and tapping an engineer opens an info screen with that
 * engineer's date. The two factories pick autonomous or station-bound mode. The map, the mode and
 * the station id survive recreation through the saved state bundle.
 */
package org.dorbezo.ismcpro.presentation.settings.service

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.listeners.NavigationClickListener
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentInvitedEngineersListBinding
import org.dorbezo.ismcpro.model.UserWeb
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.viewBinding

class GuestEngineersListFragment : Fragment(R.layout.fragment_invited_engineers_list), AnalyzableScene {

    override val sceneInfo: FirebaseAnalyticsSceneLaunch =
        FirebaseAnalyticsSceneLaunch.JalvaNex

    /**
     * Assigned in onViewCreated and first used in onStart, so it relies on that lifecycle order.
     */
    lateinit var viewModel: GuestEngineersListViewModel
    /**
     * Chooses which info fragment factory openEngineerInfoFragment calls.
     */
    var autonomous: Boolean = false
    var soltaVoId: Long? = null
    var logo: Drawable? = null
    /**
     * Keys are the engineer ids to request, and values are the dates handed to the info screen;
     * when it is null, onStart makes no request.
     */
    private var engineersIdDateList: Map<Int, Long>? = null

    val binding by viewBinding(FragmentInvitedEngineersListBinding::bind)

    companion object {

        // Station-bound mode: autonomous stays false, so the info screen also receives
        // soltaVoId.
        fun newInstance(
            engineersIdDateList: Map<Int, Long>?,
            logo: Drawable?,
            soltaVoId: Long?
        ) : GuestEngineersListFragment {

            val fragment = GuestEngineersListFragment()
            fragment.logo = logo
            fragment.soltaVoId = soltaVoId
            fragment.engineersIdDateList = engineersIdDateList
            return fragment
        }

        // Autonomous mode has no alarm station, so soltaVoId stays null.
        fun newInstanceAutonomous(
            engineersIdDateList: Map<Int, Long>?,
            logo: Drawable?
        ): GuestEngineersListFragment {

            val fragment = GuestEngineersListFragment()
            fragment.logo = logo
            fragment.autonomous = true
            fragment.engineersIdDateList = engineersIdDateList
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        this.logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onStart() {
        super.onStart()

        binding.ivBackButton.setOnClickListener {
            activity?.onBackPressed()
        }
        observeExtension(
            viewModel.engineerList,
            this
        ) { processEngineerList(it) }
        // Opens the invite form for this list's mode (autonomous or station-bound).
        binding.btnInviteEngineer.setOnClickListener(NavigationClickListener(this, 5))
        // Only the ids are sent; the dates stay here for openEngineerInfoFragment.
        engineersIdDateList?.keys?.toList()?.let {
            viewModel.requestEngineerList(it)
        }
    }

    override fun onStop() {
        // onStart registers the observer again each time, so removing it here keeps repeated start
        // and stop cycles from stacking observers.
        viewModel.engineerList.removeObservers(this)
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores what the factory methods set; a missing solta_vo_id key leaves soltaVoId null
        // rather than 0.
        savedInstanceState?.let {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            engineersIdDateList = it.getSerializable("engineers") as Map<Int, Long>?
            if (it.containsKey("solta_vo_id")) soltaVoId = it.getLong("solta_vo_id")
            autonomous = it.getBoolean("autonomous")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into a HashMap, which is Serializable, since a plain Map need not be.
        engineersIdDateList?.let { outState.putSerializable("engineers", HashMap(it)) }
        // Written only when set, which matches the containsKey check in onCreate.
        soltaVoId?.let { outState.putLong("solta_vo_id", it) }
        outState.putBoolean("autonomous", autonomous)
    }

    override fun onViewCreated(view:View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the list and the pending requests live as long as this
        // screen.
        viewModel = ViewModelProvider(this).get(GuestEngineersListViewModel::class.java)
        setHasOptionsMenu(true)
    }

    fun initializeEngineerAdapter(list: List<UserWeb>): EngineerAdapter {
        return EngineerAdapter(list) { openEngineerInfoFragment(it) }
    }

    fun openEngineerInfoFragment(web: UserWeb) {
        // Invitation date of the engineer, looked up by the engineer's id
        val date = web.id?.let { engineersIdDateList?.get(it) }
        val fragment = if (autonomous)
            JalvaNexInfoFragment.newInstanceAutonomous(web, date, logo)
        else
            JalvaNexInfoFragment.newInstance(web, date, logo, soltaVoId)
        // The !! throws if the fragment is no longer attached to an activity.
        FragmentManagementHelper.openFragment(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }

    fun processEngineerList(list: List<UserWeb>) {
        // Each new list replaces the whole adapter, and only then is the progress bar hidden.
        runOnUiThread {
            binding.rvEngineersList.adapter = initializeEngineerAdapter(list)
            requestToHideProgress()
        }
    }

    fun requestToHideProgress() {
        binding.pbProgress.visibility = View.GONE
    }
}
