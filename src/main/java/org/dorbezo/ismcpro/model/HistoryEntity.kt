/*
 * Holds one row of an event history list, which is either a header row or an event with its time,
 * icon, location and picture set id. The event's text can arrive later through the subject, and
 * subscribeForEvent copies it into eventText.
 */
package org.dorbezo.ismcpro.model

import android.graphics.drawable.Drawable
import android.text.Spannable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.dorbezo.ismcpro.api.websocket.Location

data class HistoryEntity(
        val headerGeneral: String = "",
        val headerDay: String = "",
        val time: String = "",
        val event: BehaviorSubject<Spannable>? = null,
        val icon: Drawable? = null,
        val header: Boolean = false,
        val timestamp: Long,
        var eventText: Spannable? = null,
        val location: Location? = null,
        val pictureSetUUID: String? = null,
) {
    /**
     * Does nothing when event is null. Otherwise it stores each emitted text in eventText on the
     * main thread before running action, so action reads the new text. This includes the value the
     * BehaviorSubject replays on subscribe.
     */
    fun subscribeForEvent(action: () -> Unit) {
        event?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onNext = {
                this.eventText = it
                action.invoke()
            }
        )
    }
}
