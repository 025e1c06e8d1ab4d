/*
 * Supplies reusable row content that shows the manual geolocation turn-on prompt as white, 23 sp,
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

object LocationTurnOnLabel {
  /**
   * Because it is a RowScope extension, it must be called inside a Row-scoped slot rather than
   * from an arbitrary composable.
   */
  val instance: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.features_sos_geolocation_manual_turn_on),
      color = white,
      fontSize = 23.sp,
      fontWeight = FontWeight.Normal,
      letterSpacing = 0.5.sp
    )
  }
}
