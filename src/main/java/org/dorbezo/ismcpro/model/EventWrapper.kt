/*
 * Pairs an optional event with a header flag.
 */
package org.dorbezo.ismcpro.model

data class EventWrapper(
	val event: EventData?,
	val header: Boolean)
