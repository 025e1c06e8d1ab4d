package org.dorbezo.ismcpro.presentation.temperature

/**
 * Filter for StatesRepository.anyDataSubscription: passes the emissions that carry fresh panel
 * data (true), so a cleared state (false) leaves the shown list as it is.
 */
object DifferentialFilter {
    fun differentialFilter(hasData: Boolean): Boolean = hasData
}
