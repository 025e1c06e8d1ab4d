/*
 * Supplies reusable row content that draws the localized close text as an underlined light-grey
 * link at 16 sp, normal weight, with 0.5 sp spacing.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.greyLight

object PanicGroupCloseLink {
  /**
   * Only the appearance is defined here; any click handling has to come from the slot that hosts
   * this content.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.base_close),
      color = greyLight,
      fontSize = 16.sp,
      fontWeight = FontWeight.Normal,
      letterSpacing = 0.5.sp,
      textDecoration = TextDecoration.Underline
    )
  }
}
