/*
 * Formats a number as a whole percent, so 42.7 becomes "42%".
 */
package org.dorbezo.ismcpro.presentation.dialogs.sensors

object PercentLabelFormatter : (Any?) -> String {
    override fun invoke(value: Any?): String = "${(value as Number).toInt()}%"
}
