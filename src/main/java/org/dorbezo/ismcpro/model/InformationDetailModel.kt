/*
 * Builds the name and time pair shown for a selected source, such as a sensor, relay, valve, key
 * fob, keyboard or the panel itself. Each companion factory gets the localized description of its
 * source from Localize and formats a time with Localize.eventTime.
 */
package org.dorbezo.ismcpro.model

import android.content.Context
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.model.panelState.KeyboardPanelStates
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.presentation.Localize
import java.util.Date

data class InformationDetailModel(
    val name: String,
    val time: String
) {
    companion object {

        /**
         * This is the only factory that takes its time from its input. It reads stateTime as epoch
         * milliseconds through Date(Long), and uses the current time when stateTime is null.
         */
        fun buildSensorDetailModel(context: Context, it: SensorPanelStates): InformationDetailModel {
            return InformationDetailModel(
                name = Localize.stateSourceDescription(context, it),
                time = Localize.eventTime(it.stateTime?.let { stateTime -> Date(stateTime) } ?: Date())
            )
        }

        /**
         * Takes no source argument. The description comes from the shared
         * PanelSingleRepository.panel, so it reflects whatever panel is stored there when this is
         * called.
         */
        fun buildPanelDetailModel(context: Context): InformationDetailModel {
            return InformationDetailModel(
                name = Localize.statePanelDescription(context, PanelSingleRepository.panel),
                time = Localize.eventTime(Date())
            )
        }

        /**
         * This factory and the valve, key fob and keyboard ones stamp the moment of the call, not
         * a time carried by the state object.
         */
        fun buildRelayDetailModel(context: Context, it: RelayPanelStates): InformationDetailModel {
            return InformationDetailModel(
                name = Localize.relaySourceDescription(context, it),
                time = Localize.eventTime(Date())
            )
        }

        fun buildValveDetailModel(context: Context, it: ValvePanelStates): InformationDetailModel {
            return InformationDetailModel(
                name = Localize.valveSourceDescription(context, it),
                time = Localize.eventTime(Date())
            )
        }

        fun buildKeyFobDetailModel(context: Context, it: KeyFob): InformationDetailModel {
            return InformationDetailModel(
                    name = Localize.keyFobSourceDescription(context, it),
                    time = Localize.eventTime(Date())
            )
        }
        fun buildKeyboardDetailModel(context: Context, it: KeyboardPanelStates): InformationDetailModel {
            return InformationDetailModel(
                    name = Localize.keyboardSourceDescription(context, it),
                    time = Localize.eventTime(Date())
            )
        }
    }
}
