/*
 * Provides row content that renders the localized close string as an underlined light-grey link at
 * 16 sp with 0.5 sp letter spacing.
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

object SliderCloseLink {
  /**
   * The lambda is created once, when the object initializes; its RowScope receiver limits callers
   * to Row-scoped slots.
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
