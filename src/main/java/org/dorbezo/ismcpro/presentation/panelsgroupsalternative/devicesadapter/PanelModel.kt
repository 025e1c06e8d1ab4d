/*
 * Immutable description of one panel entry: its name, colours, selection state and click action.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter

data class PanelModel(
    val name: String,
    val actionOnClick: (() -> Unit),
    val nameColor: Int,
    val backgroundColor: Int,
    val isSelected: Boolean
)
