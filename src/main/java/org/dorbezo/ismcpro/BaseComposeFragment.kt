/*
 * Builds a shared Compose screen frame for fragments: onCreateView returns a ComposeView holding a
 * full-size gradient column, with an optional top bar above the subclass's MainContent. Subclasses
 * supply the title resource, the two flags and MainContent, and may override RightMenuItem to fill
 * the right slot of the bar. The left slot of the bar forwards taps to the activity's back
 * dispatcher. openFragment hands navigation to FragmentManagementHelper with the activity's
 * fragment manager and R.id.container.
 */
package org.dorbezo.ismcpro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgLightColor
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.FragmentManagementHelper

abstract class BaseComposeFragment : BaseFragment() {

    /**
     * When null, no title Text is added, so the bar holds only the two side boxes of weight 1
     * each, and they split the row width evenly.
     */
    abstract val titleRes: Int?
    abstract val topBarEnabled: Boolean
    /**
     * Only decides whether the arrow image is drawn. The left box stays clickable and still
     * triggers back when this is false.
     */
    abstract val backButtonEnabled: Boolean

    /**
     * The default draws nothing. The right box keeps its weight anyway, so the title stays centred
     * between equal side slots.
     */
    @Composable
    open fun RightMenuItem() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built from requireContext(), so onCreateView needs the fragment to be
        // attached.
        return ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                listOf(bgDarkColor, bgMediumColor),
                            )
                        )
                        // Swallows touches so they don't reach views underneath
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = null
                        ) {
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // When false, the whole Row is skipped and the content column below gets the
                    // full height.
                    if (topBarEnabled) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(62.dp)
                                .background(color = bgLightColor),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weights are 1, 4 and 1, so with a title the left box gets one
                            // sixth of the width. On a 360dp wide screen that gives 60dp, 240dp
                            // for the title and 60dp for the right box.
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f)
                                    .clickable {
                                        // Going through the dispatcher lets any registered
                                        // OnBackPressedCallback handle the press before the
                                        // default back behaviour runs.
                                        requireActivity().onBackPressedDispatcher.onBackPressed()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                if (backButtonEnabled) {
                                    Image(
                                        painter = painterResource(R.drawable.ic_arrow_back),
                                        contentDescription = "Back action",
                                        modifier = Modifier.fillMaxHeight()
                                    )
                                }
                            }

                            // The title is resolved from resources on each composition, and the
                            // Text is added only when a resource id is given.
                            titleRes?.let { res ->
                                Text(
                                    text = stringResource(res),
                                    modifier = Modifier.weight(4f),
                                    color = white,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxHeight()
                                    .weight(1f),
                                contentAlignment = Alignment.Center
                            ) { RightMenuItem() }
                        }
                    }
                    // weight(1f) makes this column fill whatever height is left after the 62dp
                    // bar, or the whole screen when there is no bar.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        MainContent()
                    }
                }
            }
        }
    }

    @Composable
    abstract fun MainContent()

    /**
     * Needs the fragment attached to an activity, whose supportFragmentManager is passed along
     * with R.id.container as the target container.
     */
    open fun openFragment(fragment: Fragment) {
        FragmentManagementHelper.openFragment(
            fragment,
            activity?.supportFragmentManager!!,
            R.id.container
        )
    }
}
