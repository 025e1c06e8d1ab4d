/*
 * Turns AutonomousAlarmServerFragment.selectCountry into a function value, so a CountriesSoltaVo
 * callback reaches the held fragment.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.ismcpro.presentation.soltavo.CountriesSoltaVo

/**
 * Bound reference to selectCountry(CountriesSoltaVo) in AutonomousAlarmServerFragment.
 */
class CountrySelectionReference(
    private val receiver: AutonomousAlarmServerFragment,
) : (CountriesSoltaVo) -> Unit {
    override fun invoke(station: CountriesSoltaVo) {
        // Each call passes its argument on unchanged.
        receiver.selectCountry(station)
    }
}
