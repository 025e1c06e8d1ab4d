/*
 * Priority levels that configureChannels maps onto the platform's high, default and low importance
 * constants.
 */
package org.dorbezo.ismcpro.cloud.notifications

enum class ChannelImportance {
    Top,
    Default,
    Low
}
