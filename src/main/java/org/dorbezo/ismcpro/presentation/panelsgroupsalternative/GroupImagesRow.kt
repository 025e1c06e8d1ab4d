/*
 * Renders one lazy-list item as a full-width, 100dp-tall row built from the fragment's
 * groupImagesInfoPairs entry at the given index. Boxes are spaced 16dp apart and aligned to the
 * top.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class GroupImagesRow(private val fragment: ChangeGroupImageDialogFragment) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within groupImagesInfoPairs, and a null entry produces an empty row.
        val row = fragment.groupImagesInfoPairs[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(100.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Null infos are skipped, and weight(1f, false) shares the width among the boxes
            // without forcing each box to fill its share.
            row?.forEach { info ->
                if (info != null) fragment.GroupImageBox(info, Modifier.weight(1f, false))
            }
        }
    }
}
