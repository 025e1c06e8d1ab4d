/*
 * Adapts an ImageView into a bitmap callback that shows each delivered bitmap in that view.
 */
package org.dorbezo.ismcpro.presentation.history

import android.graphics.Bitmap
import android.widget.ImageView

class BitmapImageSetter(
    private val imageView: ImageView,
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }

}
