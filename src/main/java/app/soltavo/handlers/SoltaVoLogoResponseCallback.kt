/*
 * Turns a logo response into an image on SoltaVoInfoDialogFragment. The result file is Base64
 * decoded, built into a bitmap and set on ivSoltaVoLogo, and the resulting drawable is stored in
 * the fragment's logo.
 */
package app.soltavo.handlers

import android.graphics.BitmapFactory
import android.util.Base64
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.RestResponse
import org.dorbezo.ismcpro.presentation.soltavo.SoltaVoInfoDialogFragment
import retrofit2.Response

class SoltaVoLogoResponseCallback(
    private val fragment: SoltaVoInfoDialogFragment
) : (Response<*>) -> Unit {

    override fun invoke(httpResponse: Response<*>) {
        // The body is cast unchecked to RestResponse<SoltaVoLogoModel>; a null body or an error
        // response sets no new image.
        val response = httpResponse.body() as RestResponse<SoltaVoLogoModel>?
        if (response == null || response.isAnyError()) {
            fragment.binding.ivSoltaVoLogo
        } else {
            val file = response.result?.file
            val imageBytes = Base64.decode(file, 0)
            val decodedImage =
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

            fragment.binding.ivSoltaVoLogo.setImageBitmap(decodedImage)
            fragment.logo = fragment.binding.ivSoltaVoLogo.drawable
        }
    }
}
