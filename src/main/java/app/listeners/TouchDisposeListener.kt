/*
 * Handles touches for three targets chosen by kind. Kinds 0 and 1 return false and leave the event
 * to the view, while the fallback returns true.
 */
package app.listeners

import android.view.MotionEvent
import android.view.View
import app.errors.FragmentErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import org.dorbezo.ismcpro.databinding.DialogSoltaVoInfoBinding
import org.dorbezo.ismcpro.presentation.settings.about.AboutAppFragment

class TouchDisposeListener(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // In the fallback, ACTION_DOWN replaces any timer with a 7-second one, and release or
        // cancel disposes it. Only a 7-second hold reaches FragmentErrorHandler.
        when (kind) {
            0 -> {
                val h = target as PanelSettingsHolder
                // A gap outside 0 to 300 ms clears tapPending. Settings then open, and tapPending
                // and the timestamp reset.
                if (event.action == MotionEvent.ACTION_UP) { val cd = System.currentTimeMillis() - h.lastTapTime; if (!(cd >= 0 && cd <= 300L)) h.tapPending = false; h.showPanelSettings(); h.tapPending = true; h.lastTapTime = System.currentTimeMillis() }
                return false
            }
            1 -> { val b = target as DialogSoltaVoInfoBinding; b.tvSoltaVoDescription.parent.requestDisallowInterceptTouchEvent(false); return false }
            else -> { val f = target as AboutAppFragment; when (event.action) { MotionEvent.ACTION_DOWN -> { f.subscription?.dispose(); f.subscription = Observable.timer(7, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeBy(onNext = FragmentErrorHandler(f)) }; MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> f.subscription?.dispose() }; return true }
        }
    }
}
