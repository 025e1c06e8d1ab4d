/*
 * Routes button clicks by `type`. Type 0 opens the refuse-read page. Type 1 hands the chosen
 * station and model to the confirm callbacks and closes the country dialog. Type 2 sends an
 * arm-stay command for one group and waits for the outcome. Any other value opens the temperature
 * page from the appearance screen. In type 2 the order matters: the dialog is marked busy, then
 * old subscriptions are cleared, then the result listeners are attached, and only then is the
 * command sent.
 */
package app.soltavo.handlers

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.groups.callbacks.GroupArmedStayPredicate
import app.groups.callbacks.GroupStateFailureHandler
import app.groups.callbacks.GroupStateListLoadedHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.model.ApplicationModel
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoRefuseApplicationFragment
import org.dorbezo.ismcpro.presentation.soltavo.ApplicationRefuseReadFragment
import org.dorbezo.ismcpro.presentation.soltavo.SelectSoltaVoCountryDialogFragment
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.GroupStateDialogFragment
import org.dorbezo.ismcpro.presentation.settings.appearance.AppAppearanceFragment
import org.dorbezo.ismcpro.presentation.temperature.SensorTemperatureFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.Timeouts

class DialogClickListener(private val type: Int, private val parent: Fragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (parent as SoltaVoRefuseApplicationFragment).let {
                    // A station still holding the placeholder model (id 0, no name) gets a
                    // missing-information toast, but the read page still opens. SoltaVoModel is
                    // not a data class, so its fields are compared.
                    if (it.soltaVo.id == 0.0 && it.soltaVo.name.isNullOrEmpty()) {
                        Toast.makeText(it.context, it.getText(R.string.base_missing_information), Toast.LENGTH_SHORT).show()
                    }
                    // A null application is replaced by a default ApplicationModel().
                    FragmentManagementHelper.openFragment(
                        ApplicationRefuseReadFragment.newInstance(it.application ?: ApplicationModel(), it.soltaVo, it.logo),
                        it.activity?.supportFragmentManager!!, R.id.container)
                }
            }
            1 -> {
                (parent as SelectSoltaVoCountryDialogFragment).let { fragment ->
                    fragment.onConfirmStation?.invoke(fragment.selectedStation!!)
                    // The dialog closes only after both callbacks have been given a chance to run.
                    fragment.onConfirmModel?.invoke(fragment.selectedModel!!)
                    fragment.dismissAllowingStateLoss()
                }
            }
            2 -> (parent as GroupStateDialogFragment?)?.let {
                // Runs only when the dialog allows part-arming; otherwise the click is ignored.
                if (it.canArmPart()) {
                // Collects the indexes of this group's bypassed sensors, dropping any sensor
                // without an index, to send with the command.
                val bypassedSensors = EntitiesRepository.bypassSensors(it.groupIndex)
                    .mapNotNull { sensor -> sensor.index }.toTypedArray()

                    // The dialog is marked busy and the spinner is shown before anything is sent.
                    it.inProgress = true
                    it.binding.pbArmStay.visibility = View.VISIBLE
                    it.binding.btnArmPart.setBackgroundResource(R.drawable.ic_button_circle_green)

                    with(it.viewDisposables) {
                        // Clearing disposes any earlier subscriptions first, so a repeated click
                        // does not leave an older wait running.
                        clear()

                        // The wait budget is the group's exit time plus 5 seconds, or 0 when the
                        // group or its exit time is missing. The timeout below then adds
                        // ARM_DISARM_TIMEOUT_SEC. For example, an exit time of 30 gives 35 +
                        // ARM_DISARM_TIMEOUT_SEC seconds.
                        val exitTime = GroupsRepository.findGroup(it.groupIndex)?.exitTime?.toLong()?.plus(5) ?: 0L
                        // Takes the first update, on the main thread, that passes the armed-stay
                        // predicate and sends it to the success handler. If no such update arrives
                        // in time, the timeout error goes to the failure handler.
                        add(GroupsRepository.updates
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(GroupArmedStayPredicate(it))
                            .take(1L)
                            .timeout(exitTime + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                            .subscribe(GroupStateListLoadedHandler(it), GroupStateFailureHandler(it))
                        )

                        // Also watches the first armStay command event, and adds it to the same
                        // disposables, so the next click's clear() removes it too.
                        it.subscribeToFirstEvent(WebSocketSubscriptions.armStayCommand, this)

                        // The command targets only this dialog's group, together with its bypassed
                        // sensors.
                        val commandData = ArmData(arrayOf(it.groupIndex), bypassedSensors)
                        WebSocketCommandBuilder.buildPanelArmStay(commandData).also {
                            WebSocketManager.sendDataWebSocket(it)
                        }
                    }
                }
            }
            else -> (parent as AppAppearanceFragment).let {
                val selectedPanel = it.selectedPanel
                // Opens the temperature page only when a panel is selected and has a serial
                // number.
                if (selectedPanel?.serialNumberLong != null) {
                    FragmentManagementHelper.openFragment(
                        SensorTemperatureFragment(), it.activity?.supportFragmentManager!!, R.id.container)
                }
            }

        }
    }
}
