/*
 * Decides which alarm devices count as having an issue, a trouble or a bypass candidate by running
 * per-type predicate objects over the panel and one group's sensors, keyboards, relays, key fobs
 * and valves, read from the other repositories. Each predicate is a singleton object implementing
 * a function type, held in a private field and partly exposed through getters so callers apply the
 * same rules. The issue queries convert flagged devices into detail models, while the trouble
 * queries look only at the panel tamper.
 */
package org.dorbezo.ismcpro.data

import android.content.Context
import org.dorbezo.ismcpro.model.InformationDetailModel
import org.dorbezo.ismcpro.model.KeyFob
import org.dorbezo.ismcpro.model.panelState.KeyboardPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.model.panelState.ZoneType
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility

object EntitiesRepository {

    /**
     * These fields are the single place each rule is chosen, so every query and getter below
     * follows a change made here.
     */
    private val panelIssueFilter: (PanelPanelStates) -> Boolean = PanelIssueFilter
    private val sensorIssueFilter: (SensorPanelStates) -> Boolean = SensorIssueFilter
    private val bypassedSensorFilter: (SensorPanelStates) -> Boolean = SensorActiveIssueFilter
    private val keyboardIssueFilter: (KeyboardPanelStates) -> Boolean = KeyboardIssueFilter
    private val relayIssueFilter: (RelayPanelStates) -> Boolean = RelayIssueFilter
    private val valveIssueFilter: (ValvePanelStates) -> Boolean = ValveIssueFilter
    private val keyFobIssueFilter: (KeyFob) -> Boolean = KeyFobBatteryFilter
    private val panelTroubleFilter: (PanelPanelStates) -> Boolean = PanelTamperFilter

    /**
     * Checks run in this order and stop at the first hit, so a flagged panel means no group
     * repository is read at all.
     */
    @Synchronized
    fun areIssuesPresent(groupIndex: Int) =
        panelIssueFilter(PanelSingleRepository.panel)
                || SensorRepository.groupSensors(groupIndex).any { sensorIssueFilter(it) }
                || KeyboardRepository.groupKeyboards(groupIndex).any { keyboardIssueFilter(it) }
                || RelayRepository.groupRelays(groupIndex).any { relayIssueFilter(it) }
                || KeyFobRepository.groupKeyFobs(groupIndex).any { keyFobIssueFilter(it) }
                || ValveRepository.groupValves(groupIndex).any { valveIssueFilter(it) }

    /**
     * Returns the group's sensors that pass the bypass rule, in repository order, without the lock
     * the other queries take.
     */
    fun bypassSensors(groupIndex: Int) =
        SensorRepository.groupSensors(groupIndex).filter { bypassedSensorFilter(it) }

    fun isAnyBypasses(groupIndex: Int) =
        bypassSensors(groupIndex).isNotEmpty()

    @Synchronized
    fun devicesWithIssues(context: Context, groupIndex: Int): List<InformationDetailModel> {
        val devices = ArrayList<InformationDetailModel>()
        if (panelIssueFilter(PanelSingleRepository.panel)) {
            devices.add(InformationDetailModel.buildPanelDetailModel(context))
        }

        val sensors = SensorRepository.groupSensors(groupIndex)
            .filter { sensorIssueFilter(it) }
            .sortedBy { it.index }
            .map {
                InformationDetailModel.buildSensorDetailModel(
                    context,
                    it
                )
            }

        val keyboards = KeyboardRepository.groupKeyboards(groupIndex)
            .filter { keyboardIssueFilter(it) }
            .sortedBy { it.index }
            .map {
                InformationDetailModel.buildKeyboardDetailModel(
                    context,
                    it
                )
            }

        val relays = RelayRepository.groupRelays(groupIndex)
            .filter { relayIssueFilter(it) }
            .sortedBy { it.index }
            .map {
                InformationDetailModel.buildRelayDetailModel(
                    context,
                    it
                )
            }

        val valves = ValveRepository.groupValves(groupIndex)
            .filter { valveIssueFilter(it) }
            .sortedBy { it.index }
            .map {
                InformationDetailModel.buildValveDetailModel(
                    context,
                    it
                )
            }

        val keyFobs = KeyFobRepository.groupKeyFobs(groupIndex)
            .filter { keyFobIssueFilter(it) }
            .sortedBy { it.index }
            .map {
                InformationDetailModel.buildKeyFobDetailModel(
                    context,
                    it
                )
            }

        // Valves are appended before relays even though relays are computed first, so the final
        // order is panel, sensors, keyboards, valves, relays, key fobs.
        devices.apply {
            addAll(sensors)
            addAll(keyboards)
            addAll(valves)
            addAll(relays)
            addAll(keyFobs)
        }
        return devices
    }

    /**
     * Only the panel is examined here, so the list holds zero or one entry and the group is
     * irrelevant.
     */
    @Synchronized
    fun devicesWithTroubles(context: Context): List<InformationDetailModel> {
        val devices = ArrayList<InformationDetailModel>()
        if (panelTroubleFilter(PanelSingleRepository.panel)) {
            devices.add(InformationDetailModel.buildPanelDetailModel(context))
        }
        return devices
    }

    /**
     * Uses the overload without a context, so no detail model is built just to test emptiness.
     */
    val isNoTroubleDevices get() = devicesWithTroubles().isEmpty()

    @Synchronized
    fun devicesWithTroubles(): List<Any> {
        val devices = ArrayList<Any>()
        if (panelTroubleFilter(PanelSingleRepository.panel)) {
            devices.add(PanelSingleRepository.panel)
        }
        return devices
    }

    val panelFilterTrouble get() = panelTroubleFilter

    val sensorFilterPredicate get() = sensorIssueFilter

    val panelFilterPredicate get() = panelIssueFilter

    /**
     * Because of precedence, the first group reduces to tamper disabled or tamper in a trouble or
     * unknown state, so a panel with its tamper disabled always counts as an issue; power loss or
     * an opened tamper also qualify.
     */
    object PanelIssueFilter : (PanelPanelStates) -> Boolean {
        override fun invoke(panel: PanelPanelStates) = (panel.isTamperDisabled()
                || (DeviceUtility.isTroubleState(panel.tamper) || DeviceUtility.isUnknownState(panel.tamper))
                && !panel.isTamperDisabled())
                || (panel.isPowerAbsent())
                || DeviceUtility.isTamperOpened(panel.tamper, panel.isTamperDisabled())
    }

    object PanelTamperFilter : (PanelPanelStates) -> Boolean {
        override fun invoke(panel: PanelPanelStates) = DeviceUtility.isTamperOpened(
            panel.tamper,
            panel.isTamperDisabled()
        )
    }

    /**
     * A tamper trouble or unknown result only counts when the tamper value is non-null; the
     * tamper-disabled flag is not consulted here, unlike the bypass rule.
     */
    object SensorIssueFilter : (SensorPanelStates) -> Boolean {
        override fun invoke(sensor: SensorPanelStates): Boolean {
            return (DeviceUtility.isSignalDisappeared(sensor.srdLevel))
                    || (sensor.isBatteryIssue())
                    || (DeviceUtility.isTroubleState(sensor.tamper)
                    || DeviceUtility.isUnknownState(sensor.tamper))
                    && sensor.tamper != null
                    || (DeviceUtility.isSignalDisappeared(sensor.srdLevel))
                    || (DeviceUtility.isBusyState(sensor.state))
                    || (DeviceUtility.isWarningState(sensor.state))
                    || (DeviceUtility.isEmptyState(sensor.state))
                    || (DeviceUtility.isAlarmState(sensor.state))
        }
    }

    /**
     * Signal loss alone qualifies; otherwise, only when force arming is off, a live tamper trouble
     * or unknown state, a busy state on anything other than an outdoor PIR, or a warning state
     * qualifies, and either way a sensor already bypassed is excluded. Example: force arming on,
     * signal present, busy state gives false.
     */
    object SensorActiveIssueFilter : (SensorPanelStates) -> Boolean {
        override fun invoke(sensor: SensorPanelStates): Boolean {
            val result = ((DeviceUtility.isSignalDisappeared(sensor.srdLevel))
                    || !sensor.isForceArmEnabled
                    && ((DeviceUtility.isSignalDisappeared(sensor.srdLevel))
                    || ((DeviceUtility.isTroubleState(sensor.tamper)
                    || DeviceUtility.isUnknownState(sensor.tamper))
                    && sensor.tamper != null
                    && !sensor.isTamperDisabled())
                    || (DeviceUtility.isBusyState(sensor.state)
                    && !sensor.isPirOutdoorSensor)
                    || (DeviceUtility.isWarningState(sensor.state))))
                    && !sensor.isBypassed()

            // Final gate: entries that are not sensors are kept only if their converted zone type
            // is not SirenWithNoZone.
            return result && (sensor.isSensor || sensor.securityTypeConverted != ZoneType.SirenWithNoZone)
        }
    }

    /**
     * A keyboard tamper counts as opened only through the check that also receives its disabled
     * flag.
     */
    object KeyboardIssueFilter : (KeyboardPanelStates) -> Boolean {
        override fun invoke(keyboard: KeyboardPanelStates): Boolean {
            return (DeviceUtility.isSignalDisappeared(keyboard.srdLevel))
                    || (keyboard.isBatteryIssue())
                    || DeviceUtility.isTamperOpened(keyboard.tamper, keyboard.isTamperDisabled())
        }
    }


    /**
     * Key fobs are judged on battery alone, with no signal or tamper check.
     */
    object KeyFobBatteryFilter : (KeyFob) -> Boolean {
        override fun invoke(keyFob: KeyFob) = keyFob.isBatteryIssue
    }

    /**
     * Relay tamper is derived from the general state through the single-argument overload, since
     * no separate tamper field is read.
     */
    object RelayIssueFilter : (RelayPanelStates) -> Boolean {
        override fun invoke(relay: RelayPanelStates): Boolean {
            return DeviceUtility.isSignalDisappeared(relay.srdLevel)
                    || relay.isBatteryIssue()
                    || DeviceUtility.isTamperOpened(relay.state)
        }
    }

    /**
     * Valves follow the same rule as relays: signal loss, battery, or tamper opened taken from the
     * state.
     */
    object ValveIssueFilter : (ValvePanelStates) -> Boolean {
        override fun invoke(valve: ValvePanelStates): Boolean {
            return DeviceUtility.isSignalDisappeared(valve.srdLevel)
                    || valve.isBatteryIssue()
                    || DeviceUtility.isTamperOpened(valve.state)
        }
    }
}
