/*
 * Handles three clicks: opening a country picker dialog, disarming a single group, and opening the
 * main screen appearance editor. The disarm path sets up its listeners before it sends the
 * command. It clears old view subscriptions, waits on GroupsRepository.updates for the first
 * update that passes UnarmedGroupFilter, subscribes to the disarm command's first event, and only
 * then sends the disarm frame over the web socket. Results and timeouts reach the fragment through
 * GroupListUpdateConsumer and GroupStateFailureConsumer.
 */
package app.soltavo.handlers

import android.view.View
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.presentation.soltavo.NoSoltaVoFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.ChangeMainScreenAppearanceFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.Timeouts
import app.groups.callbacks.GroupListUpdateConsumer
import app.groups.callbacks.GroupStateFailureConsumer
import app.groups.callbacks.UnarmedGroupFilter

/**
 * 0 expects NoSoltaVoFragment, 1 GroupStateDialogFragment, any other value
 * AppAppearanceFragment; a mismatch throws ClassCastException.
 */
class FragmentPrimaryClickListener(private val action: Int, private val fragment: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            // The bound reference fragment::selectCountry lets the dialog pass the chosen country
            // back to this NoSoltaVoFragment.
            0 -> {
                (fragment as NoSoltaVoFragment)
                    .openDialogFragment(
                        SelectSoltaVoCountryDialogFragment
                            .newInstanceModel(fragment::selectCountry)
                    )
            }
            1 -> {
                (fragment as GroupStateDialogFragment).run {
                    // The click does nothing when canDisarm is false. Clearing viewDisposables
                    // disposes listeners from an earlier attempt before the new ones are added.
                    if (!canDisarm()) return
                    inProgress = true
                    viewDisposables.clear()

                    binding.pbDisarm.visibility = View.VISIBLE
                    binding.btnDisarm.setBackgroundResource(R.drawable.ic_button_circle_blue)

                    val grp = GroupsRepository.findGroup(groupIndex)
                    // The timeout in seconds is the group's entryTime plus 5, then plus
                    // Timeouts.ARM_DISARM_TIMEOUT_SEC. For an entryTime of 30 it is 35 plus that
                    // constant; if no group is found, it is the constant alone.
                    val timeout = grp?.entryTime?.toInt()?.plus(5)?.toLong()

                    // Wait for the group state change at most the entry time plus a margin
                    viewDisposables.add(
                        GroupsRepository.updates
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(UnarmedGroupFilter(fragment))
                            .take(1)
                            .timeout(((timeout ?: 0L).plus(Timeouts.ARM_DISARM_TIMEOUT_SEC)), TimeUnit.SECONDS)
                            .subscribe(GroupListUpdateConsumer(fragment), GroupStateFailureConsumer(fragment))
                    )
                    // Both listeners are registered before the command is sent, so a fast reply
                    // from the panel is not missed.
                    subscribeToFirstEvent(WebSocketSubscriptions.disarmCommand, viewDisposables)

                    WebSocketManager.sendDataWebSocket(WebSocketCommandBuilder.buildPanelDisarm(ArmData(arrayOf(groupIndex))));
                }
            }
            else -> {
                val appearanceFragment = fragment as AppAppearanceFragment
                val changeMainScreenAppearanceFragment = ChangeMainScreenAppearanceFragment.newInstance(false)
                FragmentManagementHelper.openFragment(
                    changeMainScreenAppearanceFragment,
                    appearanceFragment.activity!!.supportFragmentManager,
                    R.id.container
                )
            }
        }
    }
}
