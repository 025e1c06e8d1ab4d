/*
 * Names the two server types, each paired with a short string value.
 */
package org.dorbezo.ismcpro.api

enum class ServerType(val value: String) {
    DEVELOPER("dev"),
    PRODUCTION("prod"),
}
