package org.dorbezo.ismcpro.utils

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.greenMain
import org.dorbezo.ismcpro.style.white

/**
 * The app's switch: a white thumb on a green track when on and a grey track when off. The colors
 * come from the app's SwitchDefaults, so the disabled look keeps the same colors and callers dim
 * it themselves.
 */
@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedThumbColor = white,
            checkedTrackColor = greenMain,
            uncheckedThumbColor = white,
            uncheckedTrackColor = bgGray
        )
    )
}
