package app.ui.actions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.ContentLoadingProgressBar
import org.dorbezo.ismcpro.presentation.slider.PanelStateArmDisarmSlider

/**
 * type picks the action: 0 shows the soft keyboard for view, 1 starts a ContentLoadingProgressBar,
 * others refresh a PanelStateArmDisarmSlider. view must be of the matching class, or the cast
 * throws.
 */
class DeferredViewAction(private val type: Int, private val view: View) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            }

            1 -> {
                // Drop any pending hide and post the delayed show (500 ms) unless one is already
                // posted: the bar's own show() does this through its private state.
                val bar = view as ContentLoadingProgressBar
                bar.show()
            }

            else -> {
                val slider = view as PanelStateArmDisarmSlider
                slider.updateStatusForMove(slider.moveDirection)
            }
        }
    }
}
