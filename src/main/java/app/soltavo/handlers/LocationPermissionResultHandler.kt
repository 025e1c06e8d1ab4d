/*
 * Routes the result of the location permission step. A true flag opens the no-station screen;
 * otherwise the country is saved to LocationStorage and station selection opens.
 */
package app.soltavo.handlers

import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoHolderFragment
import org.dorbezo.ismcpro.presentation.soltavo.LocationStorage
import org.dorbezo.ismcpro.presentation.model.CountryModel

class LocationPermissionResultHandler(
    private val fragment: SoltaVoHolderFragment
) : (Pair<Boolean, CountryModel?>) -> Unit {

    override fun invoke(result: Pair<Boolean, CountryModel?>) {
        if (result.first) fragment.openNoStationScreen()
        else {
            // This branch needs a non-null country, or !! throws.
            LocationStorage.saveSelectedCountry(fragment.requireContext(), result.second!!)
            fragment.openStationSelection()
        }
    }
}
