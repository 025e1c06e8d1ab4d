/*
 * Animates a view's layout width and height linearly from their sizes at construction to the given
 * targets.
 */
package org.dorbezo.ismcpro.presentation.slider

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ResizeWidthAnimation(val view: View, val targetWidth:Int,val targetHeight:Int) : Animation() {
    /**
     * The start size is read when the object is built, so a view not yet laid out starts from 0.
     */
    private val startWidth: Int = view.width
    private val startHeight: Int = view.height

    override fun applyTransformation(factor: Float, trn: Transformation) {
        // Example: start 100, target 300 and factor 0.5 give 200; the Int cast truncates.
        view.layoutParams.width = startWidth + ((targetWidth - startWidth) * factor).toInt()
        view.layoutParams.height = startHeight + ((targetHeight - startHeight) * factor).toInt()
        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
