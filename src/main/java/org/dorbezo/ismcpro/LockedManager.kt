package org.dorbezo.ismcpro

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

// Carries (isLocked, groupIndex) from a group page that locks or unlocks its slider to the pager.
object LockedManager {
    val anyLockedManager: Subject<Pair<Boolean, Int>> =
        PublishSubject.create<Pair<Boolean, Int>>().toSerialized()
}
