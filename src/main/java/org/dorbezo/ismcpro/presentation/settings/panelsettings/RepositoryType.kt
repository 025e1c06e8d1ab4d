/*
 * Lists seven kinds: sensor, key fob, panel, keyboard, group, relay, valve.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

enum class RepositoryType {
    Sensor,
    KeyFob,
    Panel,
    Keyboard,
    Group,
    Relay,
    Valve,
}
