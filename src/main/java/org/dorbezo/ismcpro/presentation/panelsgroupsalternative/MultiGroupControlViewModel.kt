/*
 * Holds the screen state for arming, disarming and panic across several groups of the selected
 * panel, reading groups and panel state from shared repositories. Subscriptions opened in init and
 * by subscribeForInterruptedSession post to isNeedToUpdate; all of them sit in compositeDisposable
 * and are disposed in onCleared. The selection maps are keyed by group index: getActionableGroups
 * narrows the filtered groups to the selected ones while switching mode is on. Every button check
 * and every groupsTo list is built from that narrowed list, and the in-flight operation map blocks
 * the buttons.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.groups.callbacks.GroupsUpdateRequestLambda
import app.groups.callbacks.NotifyUpdateBooleanLambda
import app.groups.callbacks.NotifyUpdateFlagLambda
import app.groups.callbacks.NotifyUpdateListLambda
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.Pair
import kotlin.random.Random
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.Connectivity
import org.dorbezo.ismcpro.data.CustomPreferencesPanelRepository
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.CustomPreference
import org.dorbezo.ismcpro.model.CustomPreferenceRequest
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.ErrorCodesServer
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.basic.BaseViewModel
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.slider.ArmPossibility
import rxutils.cancelAndRenew
import rxutils.observeOnMainThread

class MultiGroupControlViewModel(application: Application) : BaseViewModel(application) {

    // Lets through only failures caused by an interrupted session
    class InterruptedErrorFilter<T : Any> : Predicate<T> {

        /**
         * Shared instance typed for the (Boolean, String?) results that
         * StatesRepository.failOnPanelStates emits.
         */
        companion object {
            val FILTER =
                InterruptedErrorFilter<Pair<Boolean, String?>>()
        }

        override fun test(t: T): Boolean {
            // Casts the item to a Pair whatever T is, so a non-Pair item throws
            // ClassCastException; only the second element is compared with the interrupted code.
            return (t as Pair<*, *>).second == ErrorCodesServer.Interrupted.value
        }
    }

    var isSwitchGroupState = false
    /**
     * Pending operation count; it is set, decremented and reset from outside, and
     * isAnyOperationsLeft only tests whether it is above zero.
     */
    private var operationsCount = 0

    var isBlockRemoving = false
    var isAnyFailedOperation = false

    var position = 0

    var compositeDisposable = CompositeDisposable()

    val isNeedToUpdate = MutableLiveData<Boolean>()

    /**
     * Keyed by group index; groups whose index is null never get an entry, so they never count as
     * selected.
     */
    var selectedGroups: MutableMap<Int?, Boolean> = mutableMapOf()
    var groupsIndexesOperation: MutableMap<Int?, Boolean> = mutableMapOf()
    var groupsIndexesFailed: MutableMap<Int?, Boolean> = mutableMapOf()
    var groupsBypassedInLastOperation: MutableMap<Int?, Boolean> = mutableMapOf()

    /**
     * The three subscriptions are observed on the main thread and are kept in compositeDisposable
     * until onCleared disposes it.
     */
    init {
        compositeDisposable = compositeDisposable.cancelAndRenew()
        compositeDisposable.add(
            GroupsRepository.updates
                .observeOnMainThread()
                .subscribeBy(
                    onNext = NotifyUpdateListLambda(this)
                )
        )

        compositeDisposable.add(
            PanelSingleRepository.updates
                .observeOnMainThread()
                .subscribeBy(
                    onNext = NotifyUpdateBooleanLambda(this)
                )
        )

        compositeDisposable.add(
            Connectivity.connectivity.connectSubscription
                .observeOnMainThread()
                .subscribeBy(
                    onNext = NotifyUpdateFlagLambda(this)
                )
        )

    }

    fun notifyUpdate() {
        // postValue can be called from any thread; observers receive only the latest pending
        // value.
        isNeedToUpdate.postValue(true)
    }

    fun processImageChangeResponse(preference: CustomPreference) {
        CustomPreferencesPanelRepository.acceptUpdatedPreference(preference)
    }

    // While group switching is on, only the selected groups take part in operations
    private fun getActionableGroups(): List<GroupPanelStates> {
        return GroupsRepository.getFilteredGroups().filter {
            // A group is dropped only in switching mode and when its entry is missing or false.
            // For example, with entries {1: true, 2: false}, group 2 and any group without an
            // entry are excluded.
            !(isSwitchGroupState && selectedGroups[it.index] != true)
        }
    }

    fun getPanel(): AccountPanelData? {
        return PanelsRepository.selectedPanel
    }

    fun getPanelState(): PanelPanelStates {
        return PanelSingleRepository.panel
    }

    private fun canArmPart(group: GroupPanelStates): Boolean {
        // Without a selected panel, no group can be part-armed.
        val panel = getPanel() ?: return false
        val armPossibility = GroupStateViewModel.getArmPossibility(
            group,
            getPanelState(),
            panel
        )
        // Part arming requires an active panel, a group that is not arming, armed or armed stay,
        // and the ARM_STAY_AND_FULL_ALLOWED possibility.
        return !isPanelNotAvailableState() && !group.isArming() &&
                armPossibility != ArmPossibility.ONLY_FULL_ARM_ALLOWED && !group.isArmed() &&
                !group.isArmedStay() && armPossibility == ArmPossibility.ARM_STAY_AND_FULL_ALLOWED
    }

    fun processSwitchPanelChanges(panelData: AccountPanelData) {
        // A missing serial becomes an empty string before the repository lookup, and the lookup
        // may return null.
        val panelSerial = panelData.serialNumberLong?.toString() ?: ""
        val pick: AccountPanelData? = PanelsRepository.getPanelOrFirstAvailable(panelSerial)
        // The running session is closed before the new panel is saved and the cached state is
        // reloaded. After the reload, it is closed again if a session is still running for a
        // serial other than the picked one.
        if (PanelSessionManager.isSessionRunning) {
            PanelSessionManager.closeCurrentPanelSession()
        }
        saveSelectedPanel(pick)
        PanelsRepository.savePanel(pick)
        StatesRepository.clear()
        loadCurrentPanelStateFromCache()
        if (PanelSessionManager.currentPanelSessionSerial != pick?.serialNumberLong &&
            PanelSessionManager.isSessionRunning
        ) {
            PanelSessionManager.closeCurrentPanelSession()
        }

    }

    fun saveSelectedPanel(pick: AccountPanelData?) {
        // Nothing is stored when the pick or its serial is null.
        pick?.serialNumberLong?.let {
            Preferences(context).selectedPanelSerial = it
            PanelsRepository.savePanel(pick)
        }
    }

    fun isEnabledPanic(): Boolean =
        getPanelState().panicButtonAllowed ?: false

    fun subscribeForInterruptedSession() {
        // Each call adds one more subscription to the same composite. It is not moved to the main
        // thread, so postValue carries the update across.
        compositeDisposable.add(
            StatesRepository.failOnPanelStates
                .filter(InterruptedErrorFilter.FILTER)
                .subscribeBy(
                    onNext = { isNeedToUpdate.postValue(true) }
                )
        )
    }

    fun processAllGroupChange(isAllSelected: Boolean) {
        // Marks every filtered group with a non-null index as selected or deselected; entries for
        // groups no longer in the list stay as they were.
        GroupsRepository.getFilteredGroups().onEach { group ->
            group.index?.let { selectedGroups[it] = isAllSelected }
        }
    }

    fun switchGroups() {
        isSwitchGroupState = !isSwitchGroupState
        val groups = GroupsRepository.getFilteredGroups()
        // Entering switching mode clears every selection, so no group is actionable until one is
        // picked; leaving it selects them all again.
        if (isSwitchGroupState) {
            groups.onEach { group -> group.index?.let { selectedGroups[it] = false } }
        } else {
            initializeSelectedGroups()
        }
    }

    fun clearSwitchGroupState() {
        isSwitchGroupState = false
    }

    fun initializeSelectedGroups() {
        GroupsRepository.getFilteredGroups().onEach { group -> group.index?.let { selectedGroups[it] = true } }
    }

    /**
     * An empty map makes both this and isNoGroupsChecked return true.
     */
    fun isAllGroupsChecked() = selectedGroups.isEmpty() || selectedGroups.all { it.value }

    fun isNoGroupsChecked() = selectedGroups.isEmpty() || selectedGroups.all { !it.value }

    fun isAnyCurrentOperation() = groupsIndexesOperation.isNotEmpty() && groupsIndexesOperation.any { it.value }

    fun isAnyOperationsLeft(): Boolean = operationsCount > 0

    fun setOperationsCount(count: Int) {
        operationsCount = count
    }

    fun isPossibleToPressArmFull() =
        !isAnyCurrentOperation() && !hasGroupsWithTroubles() && getActionableGroups().isNotEmpty() && getActionableGroups().any { !it.isArmed() && !it.isArmedStay() && !it.isArming() }

    fun areAnyIssuesInGroup(groupIndex: Int): Boolean {
        return EntitiesRepository.areIssuesPresent(groupIndex)
    }

    fun groupsToDisarm(): List<GroupPanelStates> =
        getActionableGroups().filter { it.isArmed() || it.isAlarm() || it.isArming() }

    fun isPossibleToPressDisarm(): Boolean =
        !isAnyCurrentOperation() && getActionableGroups().isNotEmpty() && getActionableGroups().any { it.isArmed() || it.isArmedStay() || it.isAlarm() || it.isArming() }

    fun isPossibleToPressArmPart(): Boolean =
        !isAnyCurrentOperation() && !hasGroupsWithTroubles() && getActionableGroups().isNotEmpty() && getActionableGroups().any {
            canArmPart(it)
        }

    private fun hasGroupsWithTroubles(): Boolean = getActionableGroups().filter {
        it.index != null && EntitiesRepository.devicesWithTroubles(context).isNotEmpty()
    }.isNotEmpty()

    fun selectedGroupsWithIssuesIndexes(groups: List<GroupPanelStates>): IntArray {
        // Null indexes are filtered out first, so the fallback to 0 is never used.
        return groups.filter {
            it.index != null && EntitiesRepository.isAnyBypasses(it.index)
        }.map { it.index ?: 0 }.toIntArray()
    }

    fun decreaseOperationsCount() {
        operationsCount--
    }

    fun clearCurrentOperationsCount() {
        operationsCount = 0
    }

    fun isBlockedButtons(): Boolean =
        !BlockedGroupManager.isTimerPassedForBalance && getPanel()?.balanceBlocked == true

    fun isPanelNotAvailableState(): Boolean =
        !getPanelState().isActive()

    /**
     * Keeps every group except fully armed ones, so a disarmed, armed-stay or arming group is
     * included.
     */
    fun groupsToArmAway() = getActionableGroups().filterNot { it.isArmed() && !it.isArmedStay() }

    fun groupsToArmPart() = getActionableGroups().filter { canArmPart(it) }

    fun groupsToPanic() = getActionableGroups()

    fun isEnoughSpaceForArmPartButton(): Boolean {
        // The margin is counted on both sides of the button block.
        val padding = 2 * context.resources.getDimensionPixelSize(R.dimen.margin_operation_buttons_block)
        val deviceWidth = Resources.getSystem().displayMetrics.widthPixels - padding
        // Four buttons with panic enabled, otherwise three; each button also takes one dynamic
        // margin. With 100 px buttons, 10 px margins and panic on, 440 px must fit in the screen
        // width minus padding.
        val sizeOfButtons = context.resources.getDimensionPixelSize(R.dimen.button_operation_size)
            .times(if (isEnabledPanic()) 4 else 3)
        val sizeBetween = context.resources.getDimensionPixelSize(R.dimen.margin_operation_button_dynamic)
            .times(if (isEnabledPanic()) 4 else 3)
        return sizeOfButtons + sizeBetween <= deviceWidth
    }

    fun clearOperationsStates() {
        isAnyFailedOperation = false
        groupsIndexesFailed.clear()
        groupsBypassedInLastOperation.clear()
        clearCurrentOperationsCount()
    }

    fun isPanelAvailableStateNullable() =
        getPanelState().isActiveNullable()

    fun checkGroupImagesPresence() {
        val groups = GroupsRepository.getSortedGroups()
        val targetImagesIndexes = ArrayList<Int>()

        // With no panel, imageId stays null, so every group is queued; a null group index is
        // queued as -1.
        groups.forEach {
            var imageId: Int? = null
            getPanel()?.let { panel ->
                imageId = panel.getGroupImageId(it.index ?: -1)
            }
            if (imageId == null) {
                targetImagesIndexes.add(it.index ?: -1)
            }
        }

        // Nothing is requested when every group already has an image.
        if (targetImagesIndexes.isNotEmpty()) {
            val groupImagesList = mutableListOf<CustomPreferenceRequest>()
            targetImagesIndexes.forEach {
                groupImagesList.add(
                    CustomPreferenceRequest(
                        panelSerial = getPanel()?.serialNumberLong,
                        preferencesType = CustomPreferencesTypes.GroupImage.value,
                        preferencesIndex = it,
                        valueString = Random.nextInt(
                            26,
                            30
                        ).toString(),
                    )
                )
            }
            // All image requests go in one batch through a single token request.
            AuthorizedUser.getToken(
                GroupsUpdateRequestLambda(
                    viewModel = this,
                    requests = groupImagesList
                )
            )
        }
    }

    fun formatDuration(durationInSeconds: Long): String {
        val result: String
        // Picks a branch by strict comparison. For 90000 s it gives 1 day plus the recursive
        // result for 3600 s, which falls to the minutes branch as 60. Exactly 86400 s gives 24
        // hours and exactly 3600 s gives 60 minutes.
        if (durationInSeconds > 3600 * 24) {
            val days = TimeUnit.SECONDS.toDays(durationInSeconds)
            val daysString = context.getString(R.string.features_days, days)
            val hours = formatDuration(durationInSeconds - TimeUnit.DAYS.toSeconds(days))
            result = "$daysString $hours"
        } else if (durationInSeconds > 3600) {
            // Integer division truncates, so 7199 s reports 1 hour.
            val time = durationInSeconds / 60 / 60
            result = context.getString(R.string.features_hours, time)
        } else {
            val time = durationInSeconds / 60
            result = context.getString(R.string.features_minutes, time)
        }
        return result
    }

    fun getLastActivePanelString(): String =
        getPanelState().lastActivitySecondsPassed?.let {
            val durationString = formatDuration(it)
            context.getString(R.string.features_info_panel_offline, durationString)
        } ?: context.getString(R.string.features_panel_not_available)

    fun loadMapFromPrefs(): Map<Int, Int> {
        val preferences = Preferences(context)
        val login = preferences.userLogin.login
        val panelSerial = PanelsRepository.selectedPanel?.serialNumberLong
        // The storage model is looked up by the current login and selected panel serial, and
        // either may be null.
        val provider = preferences.temperatures.getCurrentStorageModel(
            login,
            panelSerial
        )
        // Returns an empty map when no model is stored.
        return provider?.groupAndSensor ?: mutableMapOf()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends the init subscriptions and every subscription added by
        // subscribeForInterruptedSession.
        compositeDisposable.dispose()
    }
}
