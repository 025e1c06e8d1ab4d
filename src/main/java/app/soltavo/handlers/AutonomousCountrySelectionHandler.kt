/*
 * Handles the result of a country choice: a true flag shows the no-SoltaVo screen. Otherwise the
 * country is saved, the station list is emptied and redrawn, and countries are requested again
 * with a new token.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.AutonomousAlarmServerFragment
import org.dorbezo.ismcpro.presentation.soltavo.LocationStorage
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.model.CountryModel

class AutonomousCountrySelectionHandler(
	val fragment: AutonomousAlarmServerFragment
): (Pair<Boolean, CountryModel?>) -> Unit {

	override fun invoke(pair: Pair<Boolean, CountryModel?>) {
		if (pair.first) fragment.showNoSoltaVoScreen()
		else {
			// A false flag must come with a country, because the !! throws on null.
			LocationStorage.saveSelectedCountry(fragment.requireContext(), pair.second!!)
			fragment.run {
				checkCountrySelection()
				clearAdapterData()
				binding.rvAlarmStations?.adapter?.notifyDataSetChanged()
				AuthorizedUser.getToken(CountriesRequestHandler(this, ""))
			}
		}
	}

}
