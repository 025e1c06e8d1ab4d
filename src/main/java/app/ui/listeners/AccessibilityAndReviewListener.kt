/*
 * One listener serves two unrelated callbacks, so target must be the class the firing callback
 * casts it to. Touch-exploration changes copy the enabled flag onto a SearchBar's
 * focusable-in-touch-mode setting, and any completed Play Core task, successful or not, logs and
 * calls logFirebaseAnalyticsEvent on MainActivity.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityManagerCompat
import com.google.android.material.search.SearchBar
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

/**
 *  Accessibility and review flow listener
 */
class AccessibilityAndReviewListener(private val target: Any) :
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    OnCompleteListener<Any> {

    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        (target as SearchBar).isFocusableInTouchMode = enabled
    }

    override fun onComplete(task: Task<Any>) {
        (target as MainActivity).run {
            Log.i("Review", "Review flow complete")
            logFirebaseAnalyticsEvent(this)
        }
    }
}
