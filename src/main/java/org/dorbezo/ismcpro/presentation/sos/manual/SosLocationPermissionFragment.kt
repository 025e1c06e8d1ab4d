/*
 * Shows a Compose screen asking the user to share precise location for SOS, then a confirmation
 * screen once access is granted. onCreateView hosts a ComposeView that picks between mainContent
 * and PermissionsGrantedContent from the isPermissionGranted state. The grant button calls
 * requestPermissions with request code 53535, and onRequestPermissionsResult checks that same
 * code. If the permission was granted and a selected panel with a serial number exists, it enables
 * panic location for that panel in Preferences and flips the state, which recomposes the view into
 * the confirmation screen.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.utils.ComposeUiUtils

class SosLocationPermissionFragment : BaseFragment() {

    /**
     * Compose state read inside setContent, so setting it recomposes the view. It starts false on
     * every new fragment instance and is only ever set to true.
     */
    private val isPermissionGranted = mutableStateOf(false)

    private fun requestPermissionToAccessLocation() {
        // The request code 53535 must match the one checked in onRequestPermissionsResult,
        // otherwise the result is ignored and the screen never changes.
        requestPermissions(arrayOf(ACCESS_FINE_LOCATION), 53535)
    }

    @Suppress("FunctionName")
    @Composable
    @Preview
    fun PermissionsGrantedContent() {
        // Weights share the height left after the unweighted title row and button are measured.
        // With 5 and 3.5, the image box gets 5/8.5 (about 59%) and the description row gets
        // 3.5/8.5 (about 41%).
        val topRatio = 5f
        val middleRatio = 3.5f

        // Weighted children use up all free height, so SpaceEvenly has no spare space left to
        // spread between them.
        Column(
            modifier =
            ComposeUiUtils.angledGradientBackgroundRectangular(
                Modifier.fillMaxSize(),
                listOf(bgDarkColor, bgMediumColor),
                -90f,
            ),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .weight(topRatio)
                    .padding(32.dp)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The image is aligned to the bottom of its box with zero bottom padding, so it
                // sits directly above the title however tall the box gets.
                Image(
                    painter = painterResource(id = R.drawable.ic_all_set),
                    contentDescription = stringResource(R.string.features_sos_geolocation_manual_done),
                    modifier =
                    Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.Fit,
                )
            }

            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    stringResource(R.string.features_sos_geolocation_manual_done),
                    Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 23.sp,
                )
            }

            // Because it is weighted, the description fills its share of the height even when the
            // text is short, which keeps the close button low on the screen.
            Row(
                modifier =
                Modifier
                    .weight(middleRatio)
                    .padding(32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    stringResource(R.string.features_sos_geolocation_manual_all_set_description),
                    Modifier.align(Alignment.Top),
                    color = Color.White,
                    fontSize = 16.sp,
                )
            }

            // On this screen, closing is the only action left once permission has been granted.
            TextButton(
                onClick = { closePage() },
                modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 0.dp, end = 32.dp, bottom = 96.dp)
                    .wrapContentHeight(),
                shape = CircleShape, // Button in circle
                colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor),
                content = {
                    Text(
                        text = stringResource(R.string.ism_sos_permissions_all_set_close),
                    )
                },
            )
        }
    }

    @Suppress("FunctionName")
    @Composable
    fun mainContent() {
        // Only the image box is weighted here. It takes all the height left over after the title,
        // the description and both buttons, so a long description shrinks the image.
        val topRatio = 5f

        Column(
            modifier =
            ComposeUiUtils.angledGradientBackgroundRectangular(
                Modifier.fillMaxSize(),
                listOf(bgDarkColor, bgMediumColor),
                -90f,
            ),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .weight(topRatio)
                    .padding(32.dp)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_geo_arrow_permissions),
                    contentDescription = stringResource(R.string.features_sos_geolocation_manual_share_title),
                    modifier =
                    Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.Fit,
                )
            }

            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    stringResource(R.string.features_sos_geolocation_manual_share_title),
                    Modifier.align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 23.sp,
                )
            }

            Row(
                modifier =
                Modifier
                    .wrapContentHeight()
                    .padding(32.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Text(
                    stringResource(R.string.features_sos_geolocation_manual_description),
                    Modifier.align(Alignment.Top),
                    color = Color.White,
                    fontSize = 16.sp,
                )
            }

            // Tapping the button only starts the system request. The screen switches only later,
            // when onRequestPermissionsResult accepts the result.
            TextButton(
                onClick = { requestPermissionToAccessLocation() },
                modifier =
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 0.dp, end = 32.dp, bottom = 24.dp)
                    .wrapContentHeight(),
                shape = CircleShape, // Button in circle
                colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor),
                content = {
                    Text(
                        text = stringResource(R.string.features_sos_geolocation_manual_share_grant),
                    )
                },
            )

            // This uses default TextButton colors, so it shows as plain text under the filled
            // grant button. Its 96.dp bottom padding matches the close button on the granted
            // screen.
            TextButton(
                onClick = { closePage() },
                modifier =
                Modifier
                    .wrapContentHeight()
                    .padding(start = 32.dp, top = 0.dp, end = 32.dp, bottom = 96.dp),
                content = {
                    Text(
                        text = stringResource(R.string.stop),
                    )
                },
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onCreateView runs while the fragment is attached, so requireContext does not throw here.
        val viewCompose = requireContext()
        return ComposeView(viewCompose)
            .also {
                it.setContent {
                    // Reading .value during composition subscribes this content to the state, so a
                    // change swaps the whole screen.
                    if (isPermissionGranted.value) {
                        PermissionsGrantedContent()
                    } else {
                        mainContent()
                    }
                }
            }
    }

    /**
     * Overrides the deprecated fragment permission callback that pairs with requestPermissions
     * above.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        // Only one permission was requested, so only index 0 is checked. A request that is
        // cancelled arrives with an empty grantResults array, which the isNotEmpty check turns
        // into a no-op instead of an index error.
        if (requestCode == 53535 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // If there is no selected panel or its serial number is null, the permission stays
            // granted but nothing is stored and the view keeps showing mainContent. For example,
            // with selectedPanel null the chain ends at the first ?. and the also block never
            // runs.
            PanelsRepository.selectedPanel?.serialNumberLong?.toLong()?.also { panelId ->
                Preferences(requireContext()).setPanicLocationEnabled(panelId)
                // The state is set after the preference is saved, so showing the confirmation
                // screen implies panic location was enabled for this panel.
                isPermissionGranted.value = true
            }
        }
    }

    companion object
}
