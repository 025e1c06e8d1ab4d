/*
 * The two states the listener publishes; a failure also publishes Close.
 */
package org.dorbezo.ismcpro.api.websocket

enum class WebSocketLifecycleEvent {
    Close,
    Open
}
