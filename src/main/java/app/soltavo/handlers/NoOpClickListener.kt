package app.soltavo.handlers

import android.view.View

/**
 * A click listener that does nothing: the view stays clickable, so taps stop at it.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
