/*
 * Formats tick values the same way, so 99.9 becomes "99%".
 */
package org.dorbezo.ismcpro.presentation.dialogs.sensors

object PercentTickFormatter : (Any?) -> String {
    override fun invoke(value: Any?): String = "${(value as Number).toInt()}%"
}
