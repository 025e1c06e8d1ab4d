/*
 * Supplies reusable row content that shows the localized close text as white, 23 sp, normal-weight
 * lettering with 0.5 sp letter spacing.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.white

object LocationCloseHeading {
  /**
   * The RowScope receiver means this lambda can only be invoked from a Row-scoped content slot.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.base_close),
      color = white,
      fontSize = 23.sp,
      fontWeight = FontWeight.Normal,
      letterSpacing = 0.5.sp
    )
  }
}
