/*
 * Shows the groups of the selected panel as swipeable pages with dot tabs, and keeps the page
 * list, the panel spinner and error pages in step with repository streams. When the view is
 * created, the pager is filled with a snapshot of the sorted groups, and swiping is turned off
 * while LockedManager reports a lock. Each panel update flagged true runs processState, which
 * picks the panel, calls switchPanel and rebuilds the spinner when there is more than one panel.
 * switchPanel saves the choice, re-wires the error and state subscriptions and closes a session
 * that belongs to another panel. Each subscription lives for its own span: disposables from start
 * to stop, stateSubscription from resume to pause, lockedSubscription until the view is destroyed
 * and panelSessionSubscription until detach.
 */
package org.dorbezo.ismcpro.presentation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.dorbezo.ismcpro.LockedManager
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.databinding.MainFragmentBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.error.ErrorFragment
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class SingleGroupControlFragment : Fragment(R.layout.main_fragment) {
    internal val binding by viewBinding(MainFragmentBinding::bind)

    /**
     * One-based group position taken from a notification intent; it is used once and then set to
     * null after the first panel-state update.
     */
    private var groupIntentIndex: String? = null
    /**
     * Panel serial from the intent; the first processState call uses it and then clears it.
     */
    private var panelSerialIntent: String? = null
    internal val activeFragments = mutableSetOf<Fragment>()
    private val disposables = CompositeDisposable()
    /**
     * The panel last passed to switchPanel; the spinner listener compares its serial to skip work
     * when the same panel is picked again.
     */
    private var currentPanel: AccountPanelData? = null
    private lateinit var viewModel: BaseViewModel
    /**
     * Only true values reach the subscription made in switchPanel, and each one opens the error
     * page.
     */
    private val interruptedError: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private var stateSubscription: Disposable? = null
    private var lockedSubscription: Disposable? = null
    private var panelSessionSubscription: Disposable? = null
    private var interruptedSubscription: Disposable? = null

    companion object {
        const val mainFragmentTag = "mainFragmentTag"
        const val notificationTag = "NotificationIntentInfo"

        /**
         * Both extras are removed from the intent after being read, so a later newInstance with
         * the same intent starts without them; a null intent leaves both fields null.
         */
        fun newInstance(intent: Intent?): SingleGroupControlFragment {
            val panelSerial = intent?.getStringExtra("PanelSerial")
            val groupIndex = intent?.getStringExtra("GroupIndex")
            intent?.removeExtra("PanelSerial")
            intent?.removeExtra("GroupIndex")
            val fragment = SingleGroupControlFragment()
            fragment.panelSerialIntent = panelSerial
            fragment.groupIntentIndex = groupIndex
            return fragment
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        // Puts a fixed entry into the bundle before the superclass writes its own state.
        state.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917")
        super.onSaveInstanceState(state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
        val viewPager = binding.vpPanelGroup
        val tabLayout = binding.tlPanelGroupDots
        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2
        val groupsForSetup = ArrayList<GroupPanelStates>()
        // The adapter gets its own copy of the sorted groups, so later changes to the repository
        // list do not reach it.
        groupsForSetup.addAll(GroupsRepository.getSortedGroups())
        viewPager.adapter =
            GroupStateAdapter2(childFragmentManager, lifecycle, groupsForSetup)
        // The empty configure block leaves the tabs unlabeled, so they act as page dots;
        // autoRefresh keeps their count equal to the adapter's.
        TabLayoutMediator(tabLayout, viewPager, true) { _, _ -> }.attach()
        activeFragments.clear()
        // Only the first element of the lock pair is used; while it is true, swiping between
        // groups is disabled.
        lockedSubscription =
            LockedManager.anyLockedManager.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { isLocked ->
                        viewPager.isUserInputEnabled = !isLocked.first
                    }
                )
    }

    override fun onStart() {
        super.onStart()
        // Only updates whose first flag is true rerun processState.
        disposables.add(
            PanelsRepository.updateSubscription
                .filter { it.first }.observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { processState() }
                )
        )
        // The dots show only when there is more than one group; INVISIBLE still keeps their layout
        // space.
        disposables.add(
            GroupsRepository.updates.observeOn(AndroidSchedulers.mainThread()).subscribeBy(
                onNext = {
                    binding.tlPanelGroupDots.visibility =
                        if (GroupsRepository.size > 1) View.VISIBLE else View.INVISIBLE
                }
            )
        )
    }

    override fun onStop() {
        // clear, not dispose, so the same composite can take new subscriptions on the next
        // onStart; it is disposed for good in onDestroy.
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        // Removing the adapter lets the pager let go of its page fragments before the view is
        // destroyed.
        requireView().findViewById<ViewPager2>(R.id.vpPanelGroup)?.adapter = null

        lockedSubscription?.dispose()
        stateSubscription?.dispose()
        interruptedSubscription?.dispose()
        disposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        panelSessionSubscription?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // The panel-state subscription exists only while the fragment is resumed; onResume creates
        // it again.
        stateSubscription?.dispose()
    }

    override fun onResume() {
        super.onResume()
        subscribeToPanelStates()
    }

    private fun subscribeToPanelStates() {
        // Disposing the old subscription first stops listeners from stacking, because both
        // onResume and switchPanel call this.
        stateSubscription?.dispose()
        stateSubscription = StatesRepository.updatePanelStatesSubscription
            .filter { it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    val myIndex = runCatching {
                        // The value is one-based: "3" selects page 2. A null or non-numeric value
                        // throws inside runCatching and becomes 0, which means no page change.
                        groupIntentIndex!!.toInt()
                    }.getOrDefault(0)
                    if (myIndex != 0) {
                        Log.i(notificationTag, "Group intent index $groupIntentIndex")
                        // Cleared so that later state updates do not jump back to this page.
                        groupIntentIndex = null
                        binding.vpPanelGroup.setCurrentItem(myIndex - 1)
                    } else Log.i(notificationTag, "Group intent index is NULL!!!")
                    binding.tlPanelGroupDots.visibility = when {
                        (GroupsRepository.size > 1) -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
                }
            )
    }

    private fun processState() {
        val savedPanelSerial = Preferences(requireContext()).selectedPanelSerial.toString()
        // A serial from the intent takes priority over the saved one, and it is used only once.
        val currentPanel = PanelsRepository.getPanelOrFirstAvailable(panelSerialIntent ?: savedPanelSerial)
        panelSerialIntent = null
        if (currentPanel != null) {
            switchPanel(currentPanel)
            val panelSelectionControl = binding.spPanelTitle
            if (PanelsRepository.isMoreThanOnePanelAvailable()) {
                // A new adapter is built on every processState; its refresh callback is
                // actionOnRefreshClick.
                val spinnerAdapter =
                    PanelSelectionAdapter(
                        requireContext(),
                        R.layout.main_title_item2,
                        mutableListOf(),
                        ::actionOnRefreshClick
                    )
                PanelsRepository.forEachPanel { spinnerAdapter.add(it) }
                // Sorts by numeric serial in ascending order; a null serial compares as smallest
                // and goes first.
                spinnerAdapter.sort(compareBy<AccountPanelData> { it.serialNumberLong?.toLong() })
                panelSelectionControl.adapter = spinnerAdapter
                panelSelectionControl.isSelected = false
                // The position is looked up from the currentPanel field that switchPanel has just
                // set.
                panelSelectionControl.setSelection(
                    spinnerAdapter.getPosition(this.currentPanel),
                    true
                )
                panelSelectionControl.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onNothingSelected(parent: AdapterView<*>) = Unit

                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Reset on every selection, including a repeat of the current panel.
                            BlockedGroupManager.isTimerPassedForBalance = false
                            val selectedPanel = spinnerAdapter.getItem(position)
                            // A different panel is handled in this order: the running session is
                            // closed, cached states are cleared, then the panel is saved and
                            // switched to.
                            if (this@SingleGroupControlFragment.currentPanel?.serialNumberLong != selectedPanel?.serialNumberLong) {
                                if (PanelSessionManager.isSessionRunning)
                                    PanelSessionManager.closeCurrentPanelSession()
                                StatesRepository.clear()
                                PanelsRepository.savePanel(selectedPanel)
                                switchPanel(selectedPanel)
                            }
                            // Runs even when the panel did not change, so the pages are refreshed
                            // on every selection.
                            binding.vpPanelGroup.adapter?.notifyDataSetChanged()
                            binding.vpPanelGroup.adapter?.notifyItemChanged(0)
                        }
                    }
                panelSelectionControl.visibility = View.VISIBLE
            } else {
                panelSelectionControl.visibility = View.GONE
            }
        }
    }

    /**
     * Reloads the panel list; a failure opens the error page and a success reruns processState,
     * which rebuilds the spinner.
     */
    internal fun actionOnRefreshClick() {
        PanelsRepository.requestPanels(
            requireContext(),
            actionOnFail = { requestErrorPage(null) },
            actionOnSuccessLast = { processState() }
        )
        val spinner = binding.spPanelTitle
        // Dismisses the spinner's dropdown if it is currently open
        try {
            // Calls Spinner's protected onDetachedFromWindow by reflection; any failure is printed
            // and ignored, so the refresh request still stands.
            val method = Spinner::class.java.getDeclaredMethod("onDetachedFromWindow")
            method.isAccessible = true
            method.invoke(spinner)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun clickOnSpinner() {
        binding.spPanelTitle.performClick()
    }

    internal fun requestErrorPage(errorString: String?) {
        // The check stops a second error page from opening; committing with state loss lets it
        // show even after the activity has saved its state.
        if (!ErrorFragment.isErrorFragmentOpened()) {
            val errorFragment = ErrorFragment.newInstance(errorString)
            CommonStatesDialogFragment.commitWithAllowingStateLoss(errorFragment, activity?.supportFragmentManager)
        }
    }

    private fun switchPanel(panel: AccountPanelData?) {
        val serialNumber = panel?.serialNumberLong
        // The selection is saved only when both the panel and its serial are non-null.
        if (panel != null && serialNumber != null) {
            Preferences(requireContext()).selectedPanelSerial = serialNumber
            PanelsRepository.savePanel(panel)
        }
        if (currentPanel !== panel) currentPanel = panel

        interruptedSubscription?.dispose()
        interruptedSubscription = interruptedError
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it }
            .subscribeBy(
                onNext = { requestErrorPage(null) }
            )

        // When the fragment is not resumed, onResume makes the subscription instead.
        if (isResumed) subscribeToPanelStates()
        panelSessionSubscription?.dispose()
        // A failure message and a stream error both open the error page, but after an error the
        // stream ends until the next switchPanel.
        panelSessionSubscription = PanelSessionManager
            .failedOpenPanelSession
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { requestErrorPage(it.message) },
                onNext = { requestErrorPage(it) }
            )

        // Loads the cached state for the panel that is now current.
        viewModel.loadCurrentPanelStateFromCache()

        // A running session is closed only if it belongs to a different serial, so switching to
        // the same panel keeps it open.
        if (PanelSessionManager.currentPanelSessionSerial != panel?.serialNumberLong && PanelSessionManager.isSessionRunning) {
            PanelSessionManager.closeCurrentPanelSession()
        }
    }

    fun showTabLayout() {
        // runOnUiThread lets this be called from any thread; if the fragment has no activity,
        // nothing happens.
        activity?.runOnUiThread {
            binding.cvIsmcProCenterTab.visibility = View.VISIBLE
        }
    }

    fun hideTabLayout() {
        activity?.runOnUiThread { binding.cvIsmcProCenterTab.visibility = View.GONE }
    }
}
