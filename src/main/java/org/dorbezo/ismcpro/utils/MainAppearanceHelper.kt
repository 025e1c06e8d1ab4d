/*
 * Holds one app-wide PublishSubject for Boolean update signals. Subscribers only get values
 * emitted after they subscribe.
 */
package org.dorbezo.ismcpro.utils

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

object MainAppearanceHelper {

        private val updateSubject = PublishSubject.create<Boolean>()

        val updateSubscription: Subject<Boolean> get() = updateSubject
    }
