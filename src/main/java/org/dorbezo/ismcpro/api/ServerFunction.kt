/*
 * Server roles; ACCOUNT and EVENT key the saved last-reachable server addresses.
 */
package org.dorbezo.ismcpro.api

enum class ServerFunction {
    ACCOUNT,
    EVENT,
    PANEL_NODE,
    INTEGRATION,
    DISCOVERY,
    NOTY,
    STATISTIC,
}
