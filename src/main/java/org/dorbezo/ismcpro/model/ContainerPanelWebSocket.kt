/*
 * Wraps an array of PanelWebSocket entries; the array is empty unless panels are given.
 */
package org.dorbezo.ismcpro.model

class ContainerPanelWebSocket(
    val panels: Array<PanelWebSocket> = arrayOf()
)
