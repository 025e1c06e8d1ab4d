/*
 * Shows a full-screen Compose page inside a fragment. onCreateView puts mainContent into a
 * ComposeView, and mainContent lays out an illustration card, a title, a description and two text
 * buttons in one column over a gradient. The first button runs the callback given to newInstance
 * and does nothing if it was never set. The second calls closePage, and each button takes its
 * inner content from SliderAdditionalOptions.instance or SliderCloseLink.instance.
 */
package org.dorbezo.ismcpro.presentation.sos.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.ComposeView
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.utils.ComposeUiUtils.angledGradientBackgroundRectangular

/**
 * Read by the first button's click; newInstance is the only place that sets it. Before it is set,
 * the click does nothing.
 */
class PanicButtonManualSliderFragment : BaseFragment() {

    /**
     * Kept only in this object and not in the arguments Bundle, so a fragment the system
     * re-creates from saved state through the no-argument constructor starts with it unset.
     */
    lateinit var additionalOptionsAction: () -> Unit

    companion object {

        /**
         * Sets the callback on the new instance inside apply and returns that same instance; no
         * arguments Bundle is attached.
         */
        fun newInstance(additionalOptionsAction: () -> Unit) = PanicButtonManualSliderFragment().apply {
            this.additionalOptionsAction = additionalOptionsAction
        }

    }

    @Preview
    @Composable
    fun mainContent() {
        // Only the Box is weighted, so after the two rows and two buttons are measured it takes
        // all the leftover height, which leaves SpaceEvenly no free space to spread.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .angledGradientBackgroundRectangular(listOf(bgDarkColor, bgMediumColor), -90f),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Padding comes before background, so the rounded panel is drawn 32dp in from each
            // edge of the weighted slot, and fillMaxSize then fills what is left inside that
            // padding.
            Box(
                modifier = Modifier
                    .weight(7f)
                    .padding(32.dp)
                    .background(
                        colorResource(R.color.panicManualSliderBackground),
                        RoundedCornerShape(12.dp)
                    )
                    .fillMaxSize(),
            ) {
                // With padding on start, end and top only and bottom alignment, the picture sits
                // against the panel's lower edge, while Fit keeps its aspect ratio inside those
                // bounds; its description reuses the title string.
                Image(
                    painter = painterResource(id = R.drawable.panic_button_manual_image_slider),
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentDescription = stringResource(R.string.features_sos_geolocation_manual_title),
                    contentScale = ContentScale.Fit
                )
            }

            Row(
                modifier = Modifier.wrapContentHeight(),
                Arrangement.Start,
                Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.align(Alignment.CenterVertically),
                    text = stringResource(id = R.string.features_sos_geolocation_manual_title),
                    fontSize = 23.sp,
                    color = Color.White,
                )
            }

            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(32.dp),
                Arrangement.Start,
                Alignment.Top,
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Top),
                    text = stringResource(id = R.string.features_sos_geolocation_manual_one_group_description),
                    fontSize = 16.sp,
                    color = Color.White,
                )
            }

            // Reading additionalOptionsAction while unset would throw
            // UninitializedPropertyAccessException, hence the isInitialized check on the property
            // reference before the call.
            TextButton(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp, bottom = 24.dp)
                    .wrapContentHeight(),
                onClick = { if (::additionalOptionsAction.isInitialized) additionalOptionsAction() },
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor),
                content = SliderAdditionalOptions.instance
            )

            // Without fillMaxWidth this button is only as wide as its content and is centered by
            // the column's horizontal alignment, with 96dp of padding below it.
            TextButton(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 32.dp, end = 32.dp, bottom = 96.dp),
                onClick = ::closePage,
                content = SliderCloseLink.instance
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext does not throw here, as onCreateView runs only while the fragment is
        // attached; setContent composes mainContent into the returned view.
        return ComposeView(requireContext()).apply {
            setContent {
                mainContent()
            }
        }
    }


}
