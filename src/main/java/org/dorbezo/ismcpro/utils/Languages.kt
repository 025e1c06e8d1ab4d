/*
 * Language codes that are matched against the device locale's language.
 */
package org.dorbezo.ismcpro.utils

enum class Languages(val value: String) {
    EN("en"),
    RU("ru"),
    UK("uk"),
}
