/*
 * Declares a plain four-value enum with no data or behaviour.
 */
package org.dorbezo.ismcpro.presentation.automation

enum class ItemPosition {
	Top, Middle, Bottom, NoNeighbours
}
