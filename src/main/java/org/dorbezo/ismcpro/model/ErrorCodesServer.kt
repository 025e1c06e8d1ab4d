/*
 * Names server error codes, with each case holding its code as a string.
 */
package org.dorbezo.ismcpro.model

enum class ErrorCodesServer(val value: String) {
    Interrupted("323"),
    ExpiredPanelSession("316"),
    PanelUnreachable("311"),
    Unknown(""),
}
