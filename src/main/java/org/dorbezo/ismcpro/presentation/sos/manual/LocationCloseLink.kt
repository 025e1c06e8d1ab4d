/*
 * Supplies reusable row content that renders the localized close text as a smaller underlined link
 * in light grey, at 16 sp with 0.5 sp letter spacing.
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

object LocationCloseLink {
  /**
   * The string is looked up during composition, so it follows the current configuration's locale.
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
