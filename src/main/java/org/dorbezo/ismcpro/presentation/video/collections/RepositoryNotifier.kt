/*
 * Exposes separate RxJava subjects on which created, updated and deleted repository items are
 * published and observed.
 */
package org.dorbezo.ismcpro.presentation.video.collections

import io.reactivex.rxjava3.subjects.Subject

interface RepositoryNotifier<Key, Item> {

    val create: Subject<RepositoryNotification<Item>>
    val update: Subject<RepositoryNotification<Item>>
    val delete: Subject<RepositoryNotification<Item>>
}
