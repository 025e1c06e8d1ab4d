package org.dorbezo.ismcpro.presentation.history

import android.content.Context
import android.widget.ImageView
import org.dorbezo.ismcpro.observeExtension

class ImageViewFactory(
    private val fragment: EventImageDialogFragment,
    private val index: Int
) : (Context) -> ImageView {

    /**
     * Builds a new ImageView on every call and binds it to the bitmap of the picture at index.
     */
    override fun invoke(context: Context): ImageView {
        val imageView = ImageView(context)
        observeExtension(
            fragment.viewModel.images[index].bitmap,
            fragment,
            ImageBitmapSetter(imageView)
        )
        return imageView
    }
}
