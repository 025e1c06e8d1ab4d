/*
 * Six error code constants; valueOf throws for any other name.
 */
package org.dorbezo.ismcpro.utils

enum class DahuaAPIErrorCodes {
    DV1001,
    DV1002,
    DV1003,
    DV1007,
    DV1025,
    SUB1008
}
