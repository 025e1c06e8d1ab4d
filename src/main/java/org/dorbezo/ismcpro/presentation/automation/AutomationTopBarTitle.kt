/*
 * Renders the localized automation title as bold white 22 sp text, centred across its row.
 */
package org.dorbezo.ismcpro.presentation.automation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.white

object AutomationTopBarTitle {

    /**
     * As a RowScope extension, this can only be called inside a row content slot, such as the top
     * app bar's.
     */
    @Composable
    fun RowScope.Content() {

        val properTitle = stringResource(R.string.features_automation_title)

        // fillMaxWidth lets TextAlign.Center centre the text across the whole row, not only within
        // the text's own width.
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = properTitle,
            color = white,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )

    }

}
