/*
 * Each command finds the open dialog for the group and marks its button as busy. It then sets up
 * two waits before sending: one on GroupsRepository.updates, switched to the main thread, that
 * ends on the first update matching the target state or fails on timeout, and one on the command's
 * reply channel. A missing dialog stops the command before anything is sent.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.groups.callbacks.ArmedGroupPredicate2
import app.groups.callbacks.GroupArmedStayPredicate
import app.groups.callbacks.GroupListUpdateConsumer
import app.groups.callbacks.GroupStateErrorHandler
import app.groups.callbacks.GroupStateFailureConsumer
import app.groups.callbacks.GroupStateFailureHandler
import app.groups.callbacks.GroupStateListLoadedHandler
import app.groups.callbacks.GroupStateRefreshConsumer
import app.groups.callbacks.UnarmedGroupFilter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.utils.Timeouts

/**
 * The per-group commands of GroupStateDialogFragment. Each one shows its progress on the dialog of
 * that group, waits for the group's update (entry or exit time + 40 s, 35 s when unknown), watches
 * the first command reply, then sends the command. Arming sends the group's bypassed sensors.
 * Every subscription goes into disposables, so renewing it drops an earlier command's wait.
 */
object GroupCommands {

    fun commandDisarm(groupIndex: Int, activity: FragmentActivity, disposables: CompositeDisposable) {
        // If no dialog for this group is attached, nothing is shown, awaited or sent.
        val dialog = findDialog(groupIndex, activity) ?: return
        dialog.binding.pbDisarm.visibility = View.VISIBLE
        dialog.binding.btnDisarm.setBackgroundResource(R.drawable.ic_button_circle_blue)

        // Example: an entry time of 30 gives 35; an unknown group or entry time gives 0, leaving
        // only Timeouts.ARM_DISARM_TIMEOUT_SEC.
        val timeout = GroupsRepository.findGroup(groupIndex)?.entryTime?.toLong()?.plus(5) ?: 0L
        // take(1) completes the stream at the first matching update, so the timeout only fires
        // when no such update arrives in time; success and failure both go to handlers bound to
        // this dialog.
        disposables.add(
            GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter(UnarmedGroupFilter(dialog))
                .take(1)
                .timeout(timeout + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribe(GroupListUpdateConsumer(dialog), GroupStateFailureConsumer(dialog))
        )
        // This wait is set up before the send so that a reply arriving immediately still finds a
        // subscriber.
        dialog.subscribeToFirstEvent(WebSocketSubscriptions.disarmCommand, disposables)

        // Disarm sends only the group index; no bypassed sensors are included.
        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildPanelDisarm(ArmData(arrayOf(groupIndex)))
        )
    }

    fun commandArmStay(groupIndex: Int, activity: FragmentActivity, disposables: CompositeDisposable) {
        val dialog = findDialog(groupIndex, activity) ?: return
        dialog.binding.pbArmStay.visibility = View.VISIBLE
        dialog.binding.btnArmPart.setBackgroundResource(R.drawable.ic_button_circle_green)

        // Arming waits on the exit time instead: an exit time of 60 gives 65 plus the shared
        // constant.
        val timeout = GroupsRepository.findGroup(groupIndex)?.exitTime?.toLong()?.plus(5) ?: 0L
        // Unlike disarm, this wait uses the armed-stay predicate and its own success and failure
        // handlers.
        disposables.add(
            GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter(GroupArmedStayPredicate(dialog))
                .take(1)
                .timeout(timeout + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribe(GroupStateListLoadedHandler(dialog), GroupStateFailureHandler(dialog))
        )
        dialog.subscribeToFirstEvent(WebSocketSubscriptions.armStayCommand, disposables)

        // The bypass list goes with the arm command; it may be empty.
        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildPanelArmStay(ArmData(arrayOf(groupIndex), bypasses(groupIndex)))
        )
    }

    fun commandArmAway(groupIndex: Int, activity: FragmentActivity, disposables: CompositeDisposable) {
        val dialog = findDialog(groupIndex, activity) ?: return
        dialog.binding.pbArmAway.visibility = View.VISIBLE
        dialog.binding.btnArmFull.setBackgroundResource(R.drawable.ic_button_circle_green)

        // Same timeout rule as arm stay, based on the group's exit time.
        val timeout = GroupsRepository.findGroup(groupIndex)?.exitTime?.toLong()?.plus(5) ?: 0L
        // Completes on the first update that ArmedGroupPredicate2 accepts for this dialog.
        disposables.add(
            GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ArmedGroupPredicate2(dialog))
                .take(1)
                .timeout(timeout + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribe(GroupStateRefreshConsumer(dialog), GroupStateErrorHandler(dialog))
        )
        dialog.subscribeToFirstEvent(WebSocketSubscriptions.armAwayCommand, disposables)

        WebSocketManager.sendDataWebSocket(
            WebSocketCommandBuilder.buildPanelArmAway(ArmData(arrayOf(groupIndex), bypasses(groupIndex)))
        )
    }

    // Bypassed sensors without an index are dropped.
    private fun bypasses(groupIndex: Int): Array<Int> =
        EntitiesRepository.bypassSensors(groupIndex).mapNotNull { it.index }.toTypedArray()

    /**
     * Searches only the fragments directly in the activity's fragment manager and returns the
     * first dialog whose groupIndex matches, or null.
     */
    private fun findDialog(groupIndex: Int, activity: FragmentActivity): GroupStateDialogFragment? =
        activity.supportFragmentManager.fragments
            .filterIsInstance<GroupStateDialogFragment>()
            .firstOrNull { it.groupIndex == groupIndex }
}
