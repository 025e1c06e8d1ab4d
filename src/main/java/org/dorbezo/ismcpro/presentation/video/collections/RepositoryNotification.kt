/*
 * Wraps one item so that repository change subjects can emit it.
 */
package org.dorbezo.ismcpro.presentation.video.collections

data class RepositoryNotification<T>(
    val item: T
)
