/*
 * Builds an ImageView for the dialog fragment's view-model image at one index and subscribes it to
 * that image's bitmap through observeExtension, with the fragment as owner, so each new bitmap is
 * set on the view.
 */
package org.dorbezo.ismcpro.presentation.history

import android.content.Context
import android.widget.ImageView
import org.dorbezo.ismcpro.observeExtension

class EventImageViewFactory(
    private val fragment: EventImageDialogFragment,
    private val index: Int,
) : (Context) -> ImageView {

    override fun invoke(context: Context): ImageView {
        return ImageView(context).also { imageView ->
            fragment.viewModel.images[index].bitmap.observeExtension(
                fragment, BitmapImageSetter(imageView)
            )
        }
    }

}
