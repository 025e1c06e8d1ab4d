/*
 * Lists the four states a download can be in.
 */
package org.dorbezo.ismcpro.presentation.dynamicfeature

enum class DownloadStatus { NotStarted, Active, Completed, Failed }
