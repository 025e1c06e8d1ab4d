/*
 * Enum with two ownership values, COMPANY and CLIENT, carrying no data.
 */
package org.dorbezo.ismcpro.model

enum class PanelOwnership {
    COMPANY,
    CLIENT
}
