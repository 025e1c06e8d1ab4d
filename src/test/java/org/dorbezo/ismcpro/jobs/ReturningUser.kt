package org.dorbezo.ismcpro.jobs

import androidx.test.core.app.ApplicationProvider
import org.dorbezo.ismcpro.presentation.Preferences

/** A user who has opened the app before: the home look chosen (the list of groups), the PIN and geofence offers seen. */
internal fun returningUser() = with(Preferences(ApplicationProvider.getApplicationContext())) {
    saveSingleAppearance(false)
    setProposePinOff()
    setOfferGeofenceOff()
}
