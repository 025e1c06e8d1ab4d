/*
 * Holds the process-wide no-money block flag; every assignment to isTimerPassedForBalance is
 * pushed to timerSubject, which replays the latest value to new subscribers.
 */
package org.dorbezo.ismcpro.presentation.group

import io.reactivex.rxjava3.subjects.BehaviorSubject

object BlockedGroupManager {
    const val timeForNoMoneyTimerMills: Long = 10 * 1000
    val timerSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()
    var isTimerPassedForBalance: Boolean = false
        set(value) {
            field = value
            timerSubject.onNext(value)
        }
}
