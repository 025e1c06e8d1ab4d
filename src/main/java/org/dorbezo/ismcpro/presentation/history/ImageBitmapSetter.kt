/*
 * Function object that puts each received bitmap into the wrapped ImageView.
 */
package org.dorbezo.ismcpro.presentation.history

import android.graphics.Bitmap
import android.widget.ImageView

class ImageBitmapSetter(private val imageView: ImageView) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) = imageView.setImageBitmap(bitmap)
}
