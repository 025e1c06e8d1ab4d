package org.dorbezo.ismcpro.presentation.history

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import org.dorbezo.ismcpro.R

/**
 * Download icon shown in the event image dialog.
 */
val EventImageIconLambda: @Composable (() -> Unit)
    get() = {
        Image(painterResource(R.drawable.ic_download),
            contentDescription = null
        )
    }
