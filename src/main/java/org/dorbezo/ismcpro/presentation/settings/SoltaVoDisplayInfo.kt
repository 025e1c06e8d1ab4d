/*
 * Holds one company's id, name and role for display, with an optional logo both as a Compose
 * bitmap and as a drawable.
 */
package org.dorbezo.ismcpro.presentation.settings

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.ImageBitmap
import org.dorbezo.ismcpro.model.SoltaVoModel

data class SoltaVoDisplayInfo(
    val id: Long,
    val name: String,
    val role: SoltaVoModel.CompanyRole,
    val logo: ImageBitmap? = null,
    val logoAsDrawable: Drawable? = null
)
