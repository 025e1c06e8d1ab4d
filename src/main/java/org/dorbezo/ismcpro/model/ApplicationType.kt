/*
 * Pairs each kind of application with the string value that identifies it.
 */
package org.dorbezo.ismcpro.model

enum class ApplicationType(val value: String) {
    PutOnService("PUT_ON_SERVICE"),
    RefuseService("REFUSE_SERVICE"),
    PutOnMonitoring("PUT_PANEL_ON_MONITORING"),
    RefuseMonitoring("REFUSE_PANEL_FROM_MONITORING"),
}
