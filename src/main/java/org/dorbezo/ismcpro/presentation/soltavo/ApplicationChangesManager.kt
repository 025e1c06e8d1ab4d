/*
 * Holds one process-wide PublishSubject of Boolean change signals; subscribers get only values
 * emitted after they subscribe.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

object ApplicationChangesManager {
    private val changesSubject = PublishSubject.create<Boolean>()

    fun getApplicationChanges(): Subject<Boolean> = changesSubject
}
