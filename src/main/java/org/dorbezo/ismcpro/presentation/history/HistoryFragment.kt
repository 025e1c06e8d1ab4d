/*
 * Shows a panel's event history as a paged RecyclerView and keeps the picture download states of
 * the visible events up to date while the fragment is started. onViewCreated builds the
 * EventsAdapter, attaches an endless-scroll listener and subscribes to
 * PanelsRepository.updateSubscription, handing the fragment to SelectedPanelLoader. loadMoreEvents
 * asks NewEventsLab for a page, using the adapter's current event count as the offset. Each result
 * comes back through LoadEventsAction on the UI thread into updateAdapterData, which can ask for
 * another page. Coroutines run on Main under `job`: onStop cancels its children, onDestroy cancels
 * it, and onStart replaces it if it was cancelled.
 */
package org.dorbezo.ismcpro.presentation.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.history.callbacks.SelectedPanelLoader
import app.history.callbacks.pollPictureState
import app.lambdas.PathAndDeviceUtils
import org.dorbezo.ismcpro.api.websocket.Location
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.HistoryFragmentBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.EventData
import org.dorbezo.ismcpro.model.RequestGetEvents
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.emailconfirmation.utils.PasswordCrypt
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.history.events.NewEventsLab
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.supportFragmentManager

class HistoryFragment : Fragment(), AnalyzableScene, CoroutineScope {

    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that arrive after the
     * view is gone fall through their binding?.let and do nothing.
     */
    internal var binding: HistoryFragmentBinding? = null
    internal var disposable: Disposable? = null
    /**
     * Set only by newInstance; while it or its serial number is null, loadMoreEvents returns
     * without requesting anything.
     */
    internal var accountPanel: AccountPanelData? = null
    override val sceneInfo = FirebaseAnalyticsSceneLaunch.PanelEvents


    /**
     * Cleared in onDestroyView and disposed in onDestroy; onViewCreated swaps it for the result of
     * PathAndDeviceUtils.cancelAndRenew before adding its subscription.
     */
    var disposables: CompositeDisposable = CompositeDisposable()


    override fun onDestroy() {
        disposables.dispose()
        // Puts every category back to enabled, the same value the field starts with.
        categoryFilters = mutableMapOf(
            RequestGetEvents.EventCategoriesEnum.AlarmsRestores to true,
            RequestGetEvents.EventCategoriesEnum.TroubleRestores to true,
            RequestGetEvents.EventCategoriesEnum.ArmDisarm to true,
            RequestGetEvents.EventCategoriesEnum.Service to true,
        )
        super.onDestroy()
        job.cancel()
        eventPicturesUidsBlackList.clear()
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
    }


    override fun onStart() {
        super.onStart()
        // A cancelled job cannot run new coroutines, so after onDestroy has cancelled it a fresh
        // Job is needed before launch.
        if(job.isCancelled) {
            job = Job()
        }
        // Runs one picture-state check, then hands over to pollPictureState; onStop ends both by
        // cancelling the job's children.
        launch {
            asyncPictureStateUpdate()
            pollPictureState(this@HistoryFragment)
        }
    }

    var job: CompletableJob = Job()


    /**
     * The getter reads `job` on every access, so the Job that onStart creates is used for all
     * later launches.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onStop() {
        super.onStop()
        // Only the children are cancelled, so the job stays active and onStart can launch into it
        // again.
        job.cancelChildren()
    }

    val adapter: EventsAdapter?
        get() = binding?.rvHistory?.adapter as? EventsAdapter

    /**
     * Equality covers both uuid and timestamp, so the linked set below drops only entries where
     * both match.
     */
    data class PictureUuidInfo(val uuid: String, val timestamp: Long)

    var categoryFilters: MutableMap<RequestGetEvents.EventCategoriesEnum, Boolean> =
        mutableMapOf(
            RequestGetEvents.EventCategoriesEnum.AlarmsRestores to true,
            RequestGetEvents.EventCategoriesEnum.TroubleRestores to true,
            RequestGetEvents.EventCategoriesEnum.ArmDisarm to true,
            RequestGetEvents.EventCategoriesEnum.Service to true,
        )

    /**
     * Keeps only enabled categories, in map insertion order; with ArmDisarm off this gives
     * [AlarmsRestores, TroubleRestores, Service].
     */
    fun getCurrentFilterList(): ArrayList<RequestGetEvents.EventCategoriesEnum> {
        return categoryFilters.filter { it.value }.keys.toCollection(ArrayList())
    }

    val eventPicturesUidsBlackList = linkedSetOf<PictureUuidInfo>()
    val pageSize = 20
    /**
     * Returns silently when there is no binding, the fragment is detached, or no serial number is
     * available. The offset is the adapter's eventsWithoutHeader, so with 40 events shown the next
     * request for 20 passes 40.
     */
    fun loadMoreEvents() {
        binding?.let { b ->
            val adapter = b.rvHistory.adapter as? EventsAdapter
            val onNextElements: (Collection<EventData>) -> Unit = { events ->
                runOnUiThread(LoadEventsAction(events, b, adapter, this))
            }

            try {
                context ?: return
                NewEventsLab.loadMore(
                    accountPanel?.serialNumberLong ?: return,
                    pageSize,
                    onNextElements,
                    getCurrentFilterList(),
                    adapter?.eventsWithoutHeader ?: 0
                )
            } catch (e: java.lang.IllegalStateException) {
                // An IllegalStateException skips this page; swipe refresh is turned back on so
                // the user can load again.
                runOnUiThread { b.srlHistory.isEnabled = true }
                return
            }
        }
    }

    /**
     * Also turns swipe refresh back on, since the scroll listener turns it off while a page loads.
     */
    internal fun updateAdapterData(adapter: EventsAdapter?, events: Collection<EventData>) {
        adapter ?: return
        binding?.let { b ->
            b.tvNoEvents.visibility = View.GONE
            context ?: return
            adapter.updateData(requireContext(), events.toList())
            activity?.runOnUiThread { b.srlHistory.isEnabled = true }
            // A short page means more events may still be available
            if (adapter.itemCount < pageSize && !events.isEmpty()) {
                loadMoreEvents()
            }
        }
    }

    /**
     * The refresh spinner is cleared as soon as the request is issued, without waiting for the
     * page to arrive.
     */
    internal fun actionWithPanel() {
        binding?.let { b ->
            val refreshEvents = {
                loadMoreEvents()
                cancelRefreshUi()
            }
            b.srlHistory.setOnRefreshListener { refreshEvents() }
        }
        binding?.let { b ->
            b.fabHistory.setOnClickListener { b.rvHistory.smoothScrollToPosition(0) }
        }
        loadMoreEvents()
    }

    /**
     * Does nothing without an adapter; otherwise it checks the visible events and redraws the
     * whole list on the UI thread once the check reports back.
     */
    internal suspend fun asyncPictureStateUpdate() {
        withContext(coroutineContext) {
            val adapter = adapter ?: return@withContext
            checkPictureDownloadStates(adapter.getVisibleEvents()) {
                runOnUiThread { adapter.notifyDataSetChanged() }
            }
        }
    }

    internal fun cancelRefreshUi() {
        runOnUiThread { binding?.srlHistory?.isRefreshing = false }
    }

    /**
     * The check needs a token first; PictureDownloadStateRequester receives it along with the
     * events and the callback.
     */
    private fun checkPictureDownloadStates(events: Set<EventData>, onChecked: () -> Unit) {
        AuthorizedUser.getToken(PictureDownloadStateRequester(this, events, onChecked))
    }

    /**
     * Drops any event that lacks a picture set UUID or a timestamp, so an event with pictures but
     * no timestamp is never checked.
     */
    internal fun getPictureSetUuidsForCheck(events: Set<EventData>): List<PictureUuidInfo> {
        return events.mapNotNull { event ->
            val pictureSetUuid = event.extra?.pictureSetUUID
            val timestamp = event.timestamp
            if (pictureSetUuid != null && timestamp != null) {
                PictureUuidInfo(pictureSetUuid, timestamp)
            } else {
                null
            }
        }
    }

    private fun openEventPictures(
        pictureSetUuid: String,
        dateText: String,
        timeText: String,
        groupText: String,
        sensorText: String
    ) {
        val dialog = EventImageDialogFragment.newInstance(pictureSetUuid, dateText, timeText, groupText, sensorText)
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
    }

    private fun openPanicLocation(location: Location) {
        val dialog = PanicLocationDialogFragment.newInstance(location)
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = HistoryFragmentBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    /**
     * clear() leaves the composite usable for the next onViewCreated, unlike the dispose() in
     * onDestroy.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        disposable?.dispose()
        binding = null
    }


    override fun onSaveInstanceState(state: Bundle) {
        // Writes a fixed entry before super, so the saved bundle always holds at least one key.
        state.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917")
        super.onSaveInstanceState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireContext()
        val preferences = Preferences(context)
        // AuthorizedUser is set up with the stored login and encrypted password before anything
        // asks it for a token.
        val password = PasswordCrypt.encryptPassword(preferences.password)
        AuthorizedUser.init(preferences.login, password)
        // The adapter gets the filter list as it stands at this moment.
        val adapter = EventsAdapter(
            getCurrentFilterList(),
            ::loadMoreEvents,
            ::openPanicLocation,
            ::openEventPictures
        )

        binding?.let { b ->
            b.rvHistory.adapter = adapter
            b.rvHistory.addItemDecoration(StickyHeaderHelper(b.rvHistory.adapter as EventsAdapter))
            // Requires the RecyclerView's layout manager, which this code does not set, to be a
            // LinearLayoutManager; otherwise the cast throws.
            val layoutManager = b.rvHistory.layoutManager as LinearLayoutManager
            b.rvHistory.addOnScrollListener(object :
                HistoryEndlessScrollListener(layoutManager) {

                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Stops pull-to-refresh from starting a second load while this page is in
                    // flight.
                    b.srlHistory.isEnabled = false
                    loadMoreEvents()
                }
            })

        }

        disposables = PathAndDeviceUtils.cancelAndRenew(disposables)

        // Only emissions whose first value is true reach SelectedPanelLoader.
        PanelsRepository.updateSubscription.
            filter { it.first }.
            subscribeOn(AndroidSchedulers.mainThread()).
            subscribeBy(onNext = SelectedPanelLoader(this))
                .let { disposables.add(it) }
    }

    companion object {
        const val HISTORY_FRAGMENT_TAG = "HISTORY_FRAGMENT"

        /**
         * The panel is stored in a field, not in fragment arguments.
         */
        fun newInstance(panelWebSocket: AccountPanelData?): Fragment {
            return HistoryFragment().apply {
                this.accountPanel = panelWebSocket
            }
        }

        fun isLessThan15MinutesAgo(epochTime: Long): Boolean {
            val currentTime = System.currentTimeMillis()
            // 15 * 60 * 1000 = 900000 ms; a time 10 minutes back gives 600000 < 900000, true, and
            // a future time gives a negative difference, also true.
            val fifteenMinutesInMillis = 15 * 60 * 1000
            return (currentTime - epochTime) < fifteenMinutesInMillis
        }

    }

}
