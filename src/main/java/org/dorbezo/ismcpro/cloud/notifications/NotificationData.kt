/*
 * Panel fields from a push payload; an empty panelSerial means the notification gets no tap
 * action.
 */
package org.dorbezo.ismcpro.cloud.notifications

data class NotificationData(val panelId: String, val panelSerial: String, val groupIndex: String?)
