/*
 * Supplies reusable row content that shows the SOS additional-options string as white, 23 sp,
 * normal-weight text with 0.5 sp letter spacing.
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

object PanicGroupAdditionalOptions {
  /**
   * Holding it as a val on an object means callers get the same lambda instance each time rather
   * than a new one.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.features_sos_aditional_options),
      color = white,
      fontSize = 23.sp,
      fontWeight = FontWeight.Normal,
      letterSpacing = 0.5.sp
    )
  }
}
