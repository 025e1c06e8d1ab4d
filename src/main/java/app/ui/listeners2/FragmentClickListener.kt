/*
 * Click handler shared by several screens, where type picks the action and receiver must be the
 * fragment that action expects. Type 0 closes the top fragment, 1 starts a multi-group disarm, 2
 * opens the password change screen, and any other value toggles the geofence map view. For a
 * disarm, each selected group gets its own timed watcher on repository updates before the disarm
 * command goes out over the WebSocket, and those subscriptions are stored on the fragment.
 */
package app.ui.listeners2

import android.view.View
import androidx.fragment.app.Fragment
import app.groups.callbacks.GroupNotArmedPredicate
import app.groups.callbacks.MultiGroupOperationFailureHandler
import app.groups.callbacks.MultiGroupOperationSuccessHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.basic.EditSuccessFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.MultiGroupControlFragment
import org.dorbezo.ismcpro.presentation.settings.appsecurity.AppSecurityFragment
import org.dorbezo.ismcpro.presentation.settings.notifications.geofence.views.GeofenceSettingsFragment
import org.dorbezo.ismcpro.presentation.user.ChangeCurrentPasswordFragment
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.closeLastFragment

/**
 * A receiver of the wrong class for its type fails with ClassCastException on the first click.
 */
class FragmentClickListener(private val type: Int, val receiver: Fragment) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (receiver as EditSuccessFragment).closeLastFragment()
                return
            }

            1 -> {
                val groupControlFragment = receiver as MultiGroupControlFragment
                // If the view model does not allow disarm, or there is no panel connection, the
                // click does nothing.
                if (groupControlFragment.viewModel.isPossibleToPressDisarm() && CachedSessionDataManager.isConnectedToPanel()) {
                    val groupsToDisarm = groupControlFragment.viewModel.groupsToDisarm()
                    // An empty selection leaves operation states and the UI untouched.
                    if (groupsToDisarm.isNotEmpty()) {
                        groupControlFragment.viewModel.clearOperationsStates()
                        with(groupControlFragment.binding!!) {
                            pbDisarm.visibility = View.VISIBLE
                            btnDisarm2.setBackgroundResource(R.drawable.ic_button_circle_blue)
                        }
                        groupControlFragment.viewModel.setOperationsCount(groupsToDisarm.size)

                        // Prepare data
                        val indexes = groupsToDisarm.mapNotNull { it.index }.toTypedArray()
                        // Groups without an index are skipped, and the same indexes feed both the
                        // per-group watchers and the command payload.
                        val disarmIndexes = groupsToDisarm.mapNotNull { it.index }.toTypedArray()
                        val disarmData = ArmData(disarmIndexes)

                        // Start the operation for each group
                        for (group in indexes) {
                            // The flag is set before updateGroupModel, so it is already in place
                            // when that group is refreshed.
                            groupControlFragment.viewModel.groupsIndexesOperation[group] = true
                            // Update single group model
                            groupControlFragment.updateGroupModel(group)
                            // An entry time of 30 gives a timeout of 30 + 5 +
                            // ARM_DISARM_TIMEOUT_SEC seconds. With no matching group or no entry
                            // time, only ARM_DISARM_TIMEOUT_SEC applies.
                            val entryTime = GroupsRepository.findGroup(group)?.entryTime?.toInt()
                            // Timeout: entry time + 5 s (when known) plus 35 s
                            val subscription = GroupsRepository.updates
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(GroupNotArmedPredicate(group))
                                .take(1)
                                .timeout((if (entryTime != null) entryTime + 5L else 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                                .subscribe(MultiGroupOperationSuccessHandler(groupControlFragment, group), MultiGroupOperationFailureHandler(groupControlFragment, group))
                            // The first update that passes the predicate goes to the success
                            // handler. If none arrives in time, the timeout error goes to the
                            // failure handler. The subscription is kept with the fragment's other
                            // pending watchers.
                            groupControlFragment.operationDisposables.add(subscription)
                        }

                        // The result observer and every group watcher exist before the command is
                        // sent, so an immediate reply already has a subscriber.
                        groupControlFragment.observeCommandResult(WebSocketSubscriptions.disarmCommand)
                        val completion = WebSocketCommandBuilder.buildPanelDisarmCommand(disarmData)
                        val command = completion.command()
                        WebSocketManager.sendDataWebSocket(command)
                    }
                }
                return
            }

            2 -> {
                val securityFragment = receiver as AppSecurityFragment
                // The password screen opens only while the session is not flagged as unable to
                // reach the panel.
                if (!CachedSessionDataManager.unableToConnectToPanel) {
                    val fragment = ChangeCurrentPasswordFragment()
                    // The replace is added to the back stack, so Back returns to the security
                    // screen.
                    securityFragment.requireActivity().supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.container, fragment)
                        .commitAllowingStateLoss() // Перешли на рендер следующего фрагмента
                }
                return
            }

            else -> {
                val geofenceFragment = receiver as GeofenceSettingsFragment
                val binding = geofenceFragment.binding
                // When pendingState is true, the map is expanded: the toggle shows the minimize
                // icon, the three switch rows are hidden and my-location is on. Each click flips
                // to the other state.
                if (geofenceFragment.pendingState) {
                    geofenceFragment.pendingState = false
                    binding.ivMapToggle.setImageResource(R.drawable.ic_expand)
                    binding.fieldViewSwitchArm.visibility = View.VISIBLE
                    binding.fieldViewSwitchDisarm.visibility = View.VISIBLE
                    binding.fieldViewSwitchPreciseLocationTrack.visibility = View.VISIBLE
                    geofenceFragment.disableMyLocation()
                } else {
                    geofenceFragment.pendingState = true
                    binding.ivMapToggle.setImageResource(R.drawable.ic_minimize)
                    binding.fieldViewSwitchArm.visibility = View.GONE
                    binding.fieldViewSwitchDisarm.visibility = View.GONE
                    binding.fieldViewSwitchPreciseLocationTrack.visibility = View.GONE
                    geofenceFragment.enableMyLocation()
                }
                return
            }
        }
    }
}
