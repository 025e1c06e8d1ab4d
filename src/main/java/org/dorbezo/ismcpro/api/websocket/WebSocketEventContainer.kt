/*
 * Pairs a lifecycle event with its close code, or with null when there is none.
 */
package org.dorbezo.ismcpro.api.websocket

data class WebSocketEventContainer(val eventType: WebSocketLifecycleEvent, val code: Int?)
