/*
 * Names the possible states of a session connection.
 */
package org.dorbezo.ismcpro.presentation

enum class SessionState {
    Connected,
    Unknown,
    RefreshRequired,
    Inconsistent,
    Open,
    Interrupted
}
