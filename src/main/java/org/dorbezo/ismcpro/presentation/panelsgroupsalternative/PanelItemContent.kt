/*
 * Draws one panel entry in the selector menu: the panel name, centred on a single line, with a
 * divider under it unless the entry is the last one. The index and panels values place the entry
 * within the list being shown. The divider check is only right if the caller passes the same list
 * it iterates over.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.white

/**
 * The panels list is read only for its size, to tell whether this entry is the last one.
 */
internal class PanelItemContent(
    private val model: PanelModel,
    private val index: Int,
    private val panels: List<PanelModel>
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 64dp side padding narrows the text area on both sides, and a name longer than
            // one line is cut off with an ellipsis.
            Text(
                text = model.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 64.dp),
                color = white,
                fontSize = 23.sp,
                fontFamily = FontFamily.SansSerif,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
                )
            // No divider after the last item
            if(index < panels.size-1){
                // Example: with three entries, indices 0 and 1 each get a 2dp gray divider inset
                // 30dp on both sides, and index 2 gets none.
                Divider(
                    modifier = Modifier.padding(horizontal = 30.dp),
                    color = bgGray,
                    thickness = 2.dp)
            }
        }
    }
}
