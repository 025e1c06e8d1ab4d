/*
 * Mirrors the allowed-user list pushed over the websocket and signals changes on a subject.
 * subscribeForStates swaps in a fresh composite from cancelAndRenew, observes the user stream on
 * the main thread, sends each array to received and swallows errors. clear disposes that composite
 * and empties the list, so subscribeForStates must run again to resume updates.
 */
package org.dorbezo.ismcpro.data

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.model.AllowedUser
import rxutils.cancelAndRenew
import rxutils.observeOnMainThread

object UserRepository {

    val updates: Subject<Boolean> = PublishSubject.create()

    var compositeDisposable = CompositeDisposable()

    fun clear() {
        compositeDisposable.dispose()
        users.clear()
        updates.onNext(true)
    }

    /**
     * A null array is ignored. Example: users [1,2,3] and received [2,4] first drop users 1 and 3
     * and emit. Then 2 is replaced and 4 appended, giving [2,4] and a second emission.
     * MutableList.add returns true, so any non-empty array emits at the end.
     */
    fun received(receivedUsers: Array<AllowedUser>?) {
        if (receivedUsers != null) {
            val receivedIndexes = receivedUsers.map { user -> user.index }

            val usersToBeRemoved = users.filterNot { allowedUser ->
                receivedIndexes.contains(allowedUser.index)
            }

            val usersListChanged = usersToBeRemoved.isNotEmpty()
            if (usersListChanged) {
                updates.onNext(true)
            }

            users.removeAll(usersToBeRemoved)

            var listChanged = false

            receivedUsers.forEach { user ->
                listChanged = listChanged or if (users.find { it.index == user.index } == null) {
                    users.add(user)
                } else {
                    // This reassigns users to a new list, so anyone holding the old list reference
                    // stops seeing changes.
                    users = users.filter { it.index != user.index }.toMutableList()
                    users.add(user)
                }
            }

            if (listChanged) {
                updates.onNext(true)
            }
        }
    }

    fun subscribeForStates() {
        compositeDisposable = cancelAndRenew(compositeDisposable)

        WebSocketSubscriptions.userList.observeOnMainThread(
            "WebSocketSubscriptions.u\u2026dSchedulers.mainThread())"
        )
            .subscribeBy(onNext = UsersReceiver, onError = ErrorIgnorer)
            .let(compositeDisposable::add)
    }

    var users =  mutableListOf<AllowedUser>()

    private object ErrorIgnorer : kotlin.Function1<Throwable, Unit> {
        override fun invoke(p1: Throwable) {}
    }

    private object UsersReceiver : kotlin.Function1<Array<AllowedUser>,Unit> {
        override fun invoke(users: Array<AllowedUser>) {
            received(users)
        }
    }
}
