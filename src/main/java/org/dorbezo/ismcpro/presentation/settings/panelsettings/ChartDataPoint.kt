/*
 * One chart point: an optional x label with an integer y value.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

data class ChartDataPoint(val xValue: String?, val yValue: Int)
