/*
 * Gathers a picture's frames. After each arrival it rebuilds the whole image by joining every
 * frame's bytes in the set's iteration order, then pushes the result to the UI under the picture
 * number, or -1 when that is null.
 */
package org.dorbezo.ismcpro.viewmodel.events

import org.dorbezo.ismcpro.model.events.EventPicture
import org.dorbezo.ismcpro.model.events.PictureFrame

class PictureFrameCollector(

    private val frames: MutableSet<PictureFrame>,
    private val viewModel: EventImageViewModel,
    private val picture: EventPicture
) : (PictureFrame) -> Unit {

    override fun invoke(frame: PictureFrame) {

        frames.add(frame)
        var result = byteArrayOf()
        for (chunk in frames) {
            result += chunk.toByteArray()
        }

        viewModel.pushImageUpdateToUi(
            picture.number ?: -1,
            result
        )
    }
}
