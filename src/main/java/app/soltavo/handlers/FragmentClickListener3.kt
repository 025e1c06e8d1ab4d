/*
 * Dispatches a click by type: 0 closes the refuse page, 1 dismisses the country dialog, 2 arms a
 * group from its state dialog, and any other value goes back from the appearance screen. Arming
 * marks the dialog busy, clears its disposables, then waits for a matching group update and for
 * the first arm-away event. Only after both listeners are in place does it send the arm-away
 * command, so an early reply is not missed.
 */
package app.soltavo.handlers

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment
import app.groups.callbacks.ArmedGroupPredicate2
import app.groups.callbacks.GroupStateErrorHandler
import app.groups.callbacks.GroupStateRefreshConsumer
import org.dorbezo.ismcpro.utils.Timeouts

class FragmentClickListener3(
    private val type: Int,
    private val fragment: Fragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (fragment as SoltaVoRefuseApplicationFragment).closePage()
            1 -> (fragment as SelectSoltaVoCountryDialogFragment).dismissAllowingStateLoss()
            2 -> {
                val groupFragment = fragment as GroupStateDialogFragment
                // When canArmFull() is false the click does nothing.
                if (groupFragment.canArmFull()) {
                    // Постановка группы на охрану с передачей индексов обходных датчиков
                    val bypassIndexes = EntitiesRepository.bypassSensors(groupFragment.groupIndex)
                        .mapNotNull { it.index }
                        .toTypedArray()
                    groupFragment.inProgress = true
                    val binding = groupFragment.binding
                    binding.pbArmAway.visibility = View.VISIBLE
                    binding.btnArmFull.setBackgroundResource(R.drawable.ic_button_circle_green)
                    val disposables = groupFragment.disposables
                    // Clearing disposes earlier subscriptions, so a repeated attempt leaves only
                    // the new watchers active.
                    disposables.clear()
                    // Exit time plus 5 seconds: an exit time of 30 gives 35. A missing group or
                    // exit time adds 0.
                    val exitTimeout = GroupsRepository.findGroup(groupFragment.groupIndex)
                        ?.exitTime
                        ?.let { (it.toInt() + 5).toLong() }
                    // Takes the first update accepted by ArmedGroupPredicate2 on the main thread.
                    // If none arrives within that budget plus Timeouts.ARM_DISARM_TIMEOUT_SEC
                    // seconds, the error handler gets the timeout.
                    disposables.add(
                        GroupsRepository.updates
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(ArmedGroupPredicate2(groupFragment))
                            .take(1L)
                            .timeout((exitTimeout ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                            .subscribe(GroupStateRefreshConsumer(groupFragment), GroupStateErrorHandler(groupFragment))
                    )
                    groupFragment.subscribeToFirstEvent(WebSocketSubscriptions.armAwayCommand, disposables)
                    val data = ArmData(arrayOf(groupFragment.groupIndex), bypassIndexes)
                    val command = WebSocketCommandBuilder.buildPanelArmAway(data)
                    WebSocketManager.sendDataWebSocket(command)
                }
            }
            else -> {
                // If the fragment has no AppCompatActivity, activity is null and nothing happens.
                val activity = (fragment as AppAppearanceFragment).activity as? AppCompatActivity
                activity?.onBackPressed()
            }
        }
    }
}
