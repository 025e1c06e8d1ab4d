/*
 * Touch listener that turns a long hold into a dialog offering the developer server. It keeps a
 * single timer in the activity's disposable field. A press replaces the timer, and a release or
 * cancel disposes it. If the timer fires, TimerTickHandler shows the dialog.
 */
package app.login.callbacks

import android.view.MotionEvent
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Observable

/**
 * Start a 7 second timer on press and cancel it on release or cancel
 */
internal class LongPressTimerTouchListener(private val activity: LoginActivity) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val activity = this.activity
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Disposing first keeps only one timer alive when a second down arrives without an
                // up.
                activity.disposable?.dispose()
                activity.disposable = Observable.timer(
                    7L,
                    TimeUnit.SECONDS
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onNext = TimerTickHandler(activity)
                    )
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Disposing a timer that has already fired has no effect, and the disposable stays
                // in the field rather than being cleared.
                activity.disposable?.dispose()
            }
        }
        // Returning true consumes every event, so the view gets no click or other default touch
        // handling.
        return true
    }
}
