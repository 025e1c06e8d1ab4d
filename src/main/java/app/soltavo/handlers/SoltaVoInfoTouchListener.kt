/*
 * On every touch, tells the description's parent not to intercept touch events, so the gesture
 * stays with the description. Returning false leaves the event for the view's own handling.
 */
package app.soltavo.handlers

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

import org.dorbezo.ismcpro.databinding.DialogSoltaVoInfoBinding

class SoltaVoInfoTouchListener(val binding: DialogSoltaVoInfoBinding) : View.OnTouchListener {

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouch(v: View?, event: MotionEvent?): Boolean {
		binding.tvSoltaVoDescription.parent.requestDisallowInterceptTouchEvent(true)
		return false
	}
}
