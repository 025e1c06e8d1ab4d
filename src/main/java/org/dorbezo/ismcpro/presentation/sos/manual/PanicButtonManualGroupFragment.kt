/*
 * Shows a full-screen Compose instruction page inside a fragment: an image on a rounded panel, a
 * title, a description, a blue button that runs a caller-supplied action, and a close button.
 * onCreateView hosts mainContent in a ComposeView, so the layout is rebuilt by Compose rather than
 * inflated from XML. newInstance is the construction path that stores the action; the button reads
 * that field only when tapped.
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.bgSolidBlueColor
import org.dorbezo.ismcpro.utils.ComposeUiUtils

/**
 * Screen content comes from mainContent; the fragment itself holds only the additional-options
 * callback.
 */
class PanicButtonManualGroupFragment : BaseFragment() {

    /**
     * Only newInstance assigns this. Tapping the additional-options button before it is assigned
     * does nothing. The lambda is held only in this field and is
     * not put in the fragment arguments.
     */
    lateinit var additionalOptionsAction: () -> Unit

    @Preview
    @Composable
    fun mainContent() {
        // The gradient background comes from ComposeUiUtils between the two theme colors. The
        // Column fills the screen and centers every child horizontally, so children without a
        // width modifier, such as the close button, sit in the middle.
        Column(
            modifier = ComposeUiUtils
                .angledGradientBackgroundRectangular(
                    modifier = Modifier.fillMaxSize(),
                    colors = listOf(
                        bgDarkColor,
                        bgMediumColor
                    ),
                    angle = -90f
                ),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // This is the only weighted child, so it takes all height left after the text rows and
            // buttons are measured; the 7f value has no effect without other weights. Because
            // padding comes before background, the rounded panel is drawn 32dp inside the space it
            // gets.
            Box(
                modifier = Modifier
                    .weight(7f)
                    .padding(32.dp)
                    .background(colorResource(R.color.panicManualSliderBackground), RoundedCornerShape(12.dp))
                    .fillMaxSize()
            ) {
                // With no bottom padding and BottomCenter alignment, the image rests on the
                // panel's lower edge. It is fitted to the panel width minus 16dp on each side. The
                // title string doubles as its accessibility description.
                Image(
                    painter = painterResource(R.drawable.panic_button_manual_image_group),
                    contentDescription = stringResource(R.string.features_sos_geolocation_manual_title),
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp
                        )
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                )
            }
            Row(
                modifier = Modifier
                    .wrapContentHeight()
            ) {
                Text(
                    text = stringResource(R.string.features_sos_geolocation_manual_title),
                    modifier = Modifier
                        .align(Alignment.CenterVertically),
                    color = Color.White,
                    fontSize = 23.sp
                )
            }
            // The 32dp padding on every side spaces the description from the title above and the
            // buttons below.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(32.dp)
            ) {
                Text(
                    text = stringResource(R.string.features_sos_geolocation_manual_group_list_description),
                    modifier = Modifier
                        .align(Alignment.Top),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
            // The isInitialized check runs at tap time, so an action assigned after the view is
            // created is still used. Padding follows fillMaxWidth, so the visible pill is the full
            // width less 32dp on each side.
            TextButton(
                onClick = { if (::additionalOptionsAction.isInitialized) additionalOptionsAction.invoke() },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp, bottom = 24.dp)
                    .wrapContentHeight(),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(backgroundColor = bgSolidBlueColor),
                content = {
                    Text(text = stringResource(R.string.features_sos_manual_additional_options_btn))
                }
            )
            // closePage comes from BaseFragment. With no width modifier this button wraps its
            // text. The 96dp bottom padding keeps it well above the screen edge.
            TextButton(
                onClick = { closePage() },
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = 32.dp, end = 32.dp, bottom = 96.dp),
                content = {
                    Text(text = stringResource(R.string.simple_close))
                }
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The ComposeView uses the fragment's context, and requireContext throws if the fragment
        // is not attached.
        return ComposeView(requireContext()).apply {
            setContent {
                mainContent()
            }
        }
    }

    companion object {

        /**
         * The action is assigned after construction and before the fragment is attached, so it is
         * in place before any tap can happen.
         */
        fun newInstance(
            additionalOptionsAction: () -> Unit,
        ): PanicButtonManualGroupFragment {
            val fragment = PanicButtonManualGroupFragment()
            fragment.additionalOptionsAction = additionalOptionsAction
            return fragment
        }
    }
}
