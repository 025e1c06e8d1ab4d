package app.tasks

import io.reactivex.rxjava3.disposables.Disposable

import org.dorbezo.ismcpro.presentation.SingleGroupControlFragment

// kind 0 disposes the target; any other kind hides the group dots of a SingleGroupControlFragment.
class DeferredTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as Disposable).dispose()
            else -> {
                val fragment = target as SingleGroupControlFragment
                // An IllegalStateException from the binding or the visibility change is swallowed,
                // so the dots simply keep their visibility.
                try {
                    fragment.binding.tlPanelGroupDots.visibility = android.view.View.INVISIBLE
                } catch (e: IllegalStateException) {
                }
            }
        }
    }
}
