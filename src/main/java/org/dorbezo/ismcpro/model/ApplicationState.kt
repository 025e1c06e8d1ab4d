/*
 * Maps each status string to an enum entry and to the string resource shown for it.
 */
package org.dorbezo.ismcpro.model

import androidx.annotation.StringRes
import org.dorbezo.ismcpro.R

enum class ApplicationState(val value: String, @StringRes val stringRes: Int) {
    New("NEW", R.string.base_new),
    InProcess("IN_PROCESS", R.string.base_loading),
    /**
     * This is the fallback that ApplicationModel.applicationState returns when nothing matches.
     */
    Unknown("Unknown", R.string.base_unknown),
    Rejected("REJECTED", R.string.features_rejected),
    Confirmed("CONFIRMED", R.string.features_confirmed),
}
