/*
 * Draws a radio-style option: a gray circle that gains a blue center when checked, followed by a
 * white 14sp title. Taps reach onClick only while the option is unchecked.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.style.btnGray
import org.dorbezo.ismcpro.style.specialBlue
import org.dorbezo.ismcpro.style.white

@Composable
fun CustomRadioButton(modifier: Modifier = Modifier, checked: Boolean, title: String, onClick: () -> Unit){
    // The click handler is attached only when unchecked, so tapping the option that is already
    // selected does not call onClick again.
    Row(modifier = if (!checked) modifier.clickable{onClick()} else modifier,
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically){
        Box(modifier = Modifier
            .size(25.dp)
            .background(btnGray, shape = CircleShape), contentAlignment = Alignment.Center){
            if (checked)
            // The 21dp blue dot inside the 25dp gray circle leaves a 2dp gray ring on each side.
            Box(modifier = Modifier.size(21.dp).background(specialBlue, shape = CircleShape))
        }
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = title, color = white, fontSize = 14.sp)
    }

}
