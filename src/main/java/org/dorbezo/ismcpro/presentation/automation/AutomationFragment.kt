/*
 * Shows the automation screen. When the panel is active and has at least one relay or valve, it
 * lists them as toggle rows; otherwise it shows a promo page with catalog cards for both device
 * types. onCreateView obtains the view model and hosts a ComposeView whose content passes the view
 * model's relay, valve and in-progress output index lists to MainContent, which picks the layout.
 * Each item composable works out its place in its list so that CustomSwitchExtended can shape the
 * row and draw dividers. Switch changes go to the relay or valve toggle actions together with this
 * fragment, and onResume logs the analytics scene.
 */
package org.dorbezo.ismcpro.presentation.automation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.automation.compose.ErrorDialogOnTrue
import app.automation.compose.RelayToggleAction
import app.automation.compose.ValveToggleAction
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.automation.viewmodel.AutomationViewModel
import org.dorbezo.ismcpro.presentation.settings.panelsettings.SettingsMapping
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.ComposeUiUtils
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.RectangleShape
import org.dorbezo.ismcpro.utils.CustomSwitch

class AutomationFragment : BaseFragment(), AnalyzableScene {

    /**
     * Scene identity reported by logFirebaseAnalyticsEvent each time the fragment resumes.
     */
    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.Automation

    /**
     * Assigned in onCreateView and read later by onViewCreated and every composable here, so that
     * call must run first. Any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping the provider to the fragment gives back the same view model for as long as the
        // fragment's ViewModelStore lives, for example across configuration changes.
        viewModel = ViewModelProvider(this).get(AutomationViewModel::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                MainContent(
                    viewModel.relays,
                    viewModel.processingRelaysOutputIndexes,
                    viewModel.valves,
                    viewModel.processingValvesOutputIndexes
                )
            }
        }
    }

    @Composable
    fun MainContent(
        relays: List<RelayPanelStates>,
        processingRelaysOutputIndexes: List<Int>,
        valves: List<ValvePanelStates>,
        processingValvesOutputIndexes: List<Int>,
        ) {
        // This is checked before the device lists, so an inactive panel always shows the promo
        // page, even when relays or valves are known.
        val isPanelOnline = viewModel.panelState.value.isActive()

        // Vertical scrolling is added only in the offline case. The online branch holds
        // LazyColumns, and Compose rejects a lazy list measured inside a same-direction scroll
        // container with unbounded height.
        Scaffold(topBar = {}) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .then(
                        if (isPanelOnline) Modifier else Modifier.verticalScroll(
                            rememberScrollState()
                        )
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                // Either list being non-empty is enough. For example, no relays and two valves
                // still takes this branch: the relay column renders empty and the valve column
                // renders two rows. enabled is always true here because the branch already
                // requires isPanelOnline.
                if (isPanelOnline && (!relays.isNullOrEmpty() || !valves.isNullOrEmpty())) {
                    // weight(1f, fill = false) caps each list at half of the remaining height but
                    // lets a short list shrink to its content. With both lists long, each scrolls
                    // on its own inside its half.
                    Box(modifier = Modifier.weight(1f, fill = false)) {
                        ToggleableRelays(
                            relays = relays,
                            indexes = processingRelaysOutputIndexes,
                            enabled = isPanelOnline
                        )
                    }
                    Box(modifier = Modifier.weight(1f, fill = false)) {
                        ToggleableValves(
                            valves = valves,
                            indexes = processingValvesOutputIndexes,
                            enabled = isPanelOnline
                        )
                    }
                } else {
                    DevicesForSale()
                }
            }
        }
    }

    @Composable
    fun ToggleableRelays(relays: List<RelayPanelStates>, indexes: List<Int>, enabled: Boolean) {
        // The context is read once per list and passed to every row for localized names.
        val context = LocalContext.current
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
        ) {
            items(relays) { item ->
                ToggleableRelayItem(item, relays, context, enabled, indexes)
            }
        }
    }

    /**
     * One relay row; relays is the whole list, used to place the row.
     */
    @Composable
    fun ToggleableRelayItem(item: RelayPanelStates, relays: List<RelayPanelStates>, context: Context, enabled: Boolean, indexes: List<Int>) {
        // Rounded corners depend on where the item sits in the list
        val itemPosition = when {
            // Size is tested first because a single item is both first and last. For [A, B, C] the
            // results are Top, Middle and Bottom; for [A] the result is NoNeighbours.
            relays.size == 1 -> ItemPosition.NoNeighbours
            // Matching uses ==, so the row's place depends on how RelayPanelStates defines
            // equality.
            relays.first() == item -> ItemPosition.Top
            relays.last() == item -> ItemPosition.Bottom
            else -> ItemPosition.Middle
        }

        // The row is enabled only while the device signal is present and the panel is online.
        // While the item's outputIndex appears in indexes, the switch is replaced by a spinner.
        // The toggle action receives the fragment along with the item.
        CustomSwitchExtended(
            checked = item.isClosed(),
            name = Localize.stateSourceName(context, item),
            enabled = !item.isSignalDisappeared() && enabled,
            painter = painterResource(SettingsMapping.getDeviceImage(item.getDeviceCode())),
            position = itemPosition,
            loading = indexes.contains(item.outputIndex),
            onCheckedChange = RelayToggleAction(item, this@AutomationFragment)
        )
    }

    @Composable
    fun ToggleableValves(valves: List<ValvePanelStates>, indexes: List<Int>, enabled: Boolean) {
        // Same layout as ToggleableRelays, but for valves.
        val context = LocalContext.current
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
        ) {
            items(valves) { item ->
                ToggleableValveItem(item, valves, context, enabled, indexes)
            }
        }
    }

    /**
     * One valve row; valves is the whole list, used to place the row.
     */
    @Composable
    fun ToggleableValveItem(item: ValvePanelStates, valves: List<ValvePanelStates>, context: Context, enabled: Boolean, indexes: List<Int>) {
        // Rounded corners depend on where the item sits in the list
        val itemPosition = when {
            // Same position rules as the relay rows: size first, then first item, then last item.
            valves.size == 1 -> ItemPosition.NoNeighbours
            valves.first() == item -> ItemPosition.Top
            valves.last() == item -> ItemPosition.Bottom
            else -> ItemPosition.Middle
        }

        // Differs from the relay row only in its item type and in using ValveToggleAction for
        // changes.
        CustomSwitchExtended(
            checked = item.isClosed(),
            name = Localize.stateSourceName(context, item),
            enabled = !item.isSignalDisappeared() && enabled,
            painter = painterResource(SettingsMapping.getDeviceImage(item.getDeviceCode())),
            position = itemPosition,
            loading = indexes.contains(item.outputIndex),
            onCheckedChange = ValveToggleAction(item, this@AutomationFragment)
        )
    }

    /**
     * Full-screen promo drawn on a two-colour gradient at a -90 degree angle, with a title and
     * subtitle above two product cards.
     */
    @Composable
    fun DevicesForSale() = Column(
        modifier = ComposeUiUtils.angledGradientBackgroundRectangular(
            Modifier.fillMaxSize(),
            listOf(bgDarkColor, bgMediumColor),
            -90f
        )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.features_automation_empty_title),
            color = white,
            fontSize = 18.sp
        )
        Text(
            text = stringResource(R.string.features_automation_empty_subtitle),
            color = bgGray
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Needed for looking up the catalog URL of each device code.
        val context = LocalContext.current
        // The card titles are literal strings, unlike the localized descriptions.
        ItemForSale(
            title = "U-Prox Relay DC",
            description = stringResource(R.string.features_automation_relay_info),
            painter = painterResource(R.drawable.relay),
            url = SettingsMapping.getCatalogUrlStringForDetector(context, DeviceCode.RelayDC)
        )
        Spacer(modifier = Modifier.height(8.dp))
        ItemForSale(
            title = "U-Prox Valve",
            description = stringResource(R.string.features_automation_valve_info),
            painter = painterResource(R.drawable.valve),
            url = SettingsMapping.getCatalogUrlStringForDetector(context, DeviceCode.Valve)
        )
    }

    /**
     * Card with an image and title row, a description, and a right-aligned link that opens url.
     */
    @Composable
    fun ItemForSale(title: String, description: String, painter: Painter, url: String) = Column(
        modifier = Modifier
            .background(color = bgMediumColor, shape = RoundedCornerShape(5.dp))
            .padding(vertical = 8.dp, horizontal = 16.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painter,
                contentDescription = title,
                modifier = Modifier.size(64.dp),
                contentScale = ContentScale.Fit
            )
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = title,
                color = white,
                fontSize = 22.sp
            )
        }
        Text(
            description,
            modifier = Modifier.fillMaxWidth(),
            color = white
        )

        // The URL annotation is pushed before the styled span and popped after it. This way the
        // annotation covers exactly the link text, and any click inside it resolves to url.
        val text = buildAnnotatedString {
            pushStringAnnotation(
                tag = "URL",
                annotation = url
            )
            withStyle(
                style = SpanStyle(
                    color = Color(0xFF0984FF),
                    fontWeight = FontWeight.Normal,
                    textDecoration = TextDecoration.Underline
                )
            )
            {
                // stringResource may be called here because buildAnnotatedString runs its block
                // inline during composition.
                append(stringResource(R.string.base_more) + "...")
            }

            pop()
        }
        val uriHandler = LocalUriHandler.current

        // Clicks are resolved by offset through UrlClickListener, which opens the annotated URL
        // with the composition's UriHandler.
        ClickableText(
            text = text,
            modifier = Modifier.align(Alignment.End),
            onClick = UrlClickListener(text, uriHandler)
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this fragment logs the scene again.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model's error flag is observed here because viewModel is already set by
        // onCreateView, and its values go to ErrorDialogOnTrue.
        viewModel.isError.observeExtension(this, ErrorDialogOnTrue(this))
    }

    companion object {

        /**
         * Constant string exposed through the companion so that other code can identify this
         * fragment by tag.
         */
        const val AUTOMATION_FRAGMENT_TAG = "AUTOMATION_FRAGMENT"

    }


}

/**
 * Grouped list row with an optional image and subtitle, and either a switch or, while loading, a
 * spinner. position picks the corner shape and whether a divider sits on the row's top edge, so
 * consecutive rows read as one rounded card.
 */
@Composable
fun CustomSwitchExtended(
    modifier: Modifier = Modifier,
    name: String,
    subtitleColor: Color = bgGray,
    subtitle: String? = null,
    painter: Painter? = null,
    position: ItemPosition = ItemPosition.NoNeighbours,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    loading: Boolean = false
) {

    // Top rounds only the upper corners, Bottom only the lower ones, and Middle none.
    // NoNeighbours, the default, rounds all four.
    val shape = when (position) {
        ItemPosition.Top -> RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp)
        ItemPosition.Middle -> RectangleShape
        ItemPosition.Bottom -> RoundedCornerShape(bottomEnd = 5.dp, bottomStart = 5.dp)
        else -> RoundedCornerShape(5.dp)
    }

    //filling
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The caller's modifier applies to this inner row, not to the outer Box that holds the
        // divider.
        Row(
            modifier = modifier
                .background(bgMediumColor, shape)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the image and text all remaining width, which keeps the trailing
            // switch or spinner at its natural size at the row's end.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (painter != null) {
                    // When the row is disabled, the image, the name and the switch are dimmed to
                    // half opacity.
                    Image(
                        painter = painter,
                        contentDescription = "Device image",
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .height(26.dp)
                            .alpha(if (enabled) 1f else 0.5f),
                        contentScale = ContentScale.Fit
                    )
                }
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,

                    horizontalAlignment = Alignment.Start

                ) {
                    Text(
                        text = name,
                        modifier = Modifier
                            .alpha(if (enabled) 1f else 0.5f)
                            .fillMaxWidth(),
                        color = white,
                        fontSize = 16.sp
                    )

                    // A subtitle line is shown only when one is passed; the default is none.
                    if (subtitle != null) {
                        Text(
                            text = subtitle,
                            color = subtitleColor,
                            fontSize = 14.sp
                        )

                    }
                }
            }


            // While loading, no switch is drawn, so the row cannot be toggled again until its
            // index leaves the processing list.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(horizontal = 13.dp, vertical = 9.dp)
                        .size(30.dp),
                    color = bgGray,
                    strokeWidth = 2.dp
                )

            } else {
                CustomSwitch(
                    checked = checked, onCheckedChange = onCheckedChange,
                    modifier = Modifier.alpha(if (enabled) 1f else 0.5f),
                    enabled = enabled
                )
            }
        }

        // The divider sits on the row's top edge, so with Top, Middle and Bottom stacked, lines
        // appear only between the rows and never above the first one.
        if (position == ItemPosition.Middle || position == ItemPosition.Bottom) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .align(Alignment.TopCenter), // Align the divider to the top
                color = bgGray,
                thickness = 1.dp,
                startIndent = 0.dp
            )
        }
    }
}
