/*
 * Holds one log entry: its severity, time text, source tag and message.
 */
package org.dorbezo.ismcpro.presentation.settings.logging

data class Log(val level: LogLevel, val time: String, val tag: LogTag, val message: String)
