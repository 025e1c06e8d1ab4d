package org.dorbezo.ismcpro.presentation.automation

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

class AutomationFragment : BaseFragment(), AnalyzableScene {

    private val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.Automation

    private lateinit var viewModel: AutomationViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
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
    private fun MainContent(
        relays: List<RelayPanelStates>,
        processingRelaysOutputIndexes: List<Int>,
        valves: List<ValvePanelStates>,
        processingValvesOutputIndexes: List<Int>,
        ) {
        // Online state decides both whether the device lists are shown and whether the column
        // below may scroll.
        val isPanelOnline = viewModel.panelState.value.isActive()

        // The column scrolls only when offline. The online branch holds two LazyColumns, and
        // Compose rejects a lazy list inside a same-direction vertical scroll because it would be
        // measured with unbounded height.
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
                // The sale page appears when the panel is offline, or when it is online with both
                // lists empty.
                if (isPanelOnline && (!relays.isNullOrEmpty() || !valves.isNullOrEmpty())) {
                    // Inside this branch isPanelOnline is always true, so each item's own signal
                    // check decides whether its switch is enabled.
                    ToggleableRelays(
                        relays = relays,
                        indexes = processingRelaysOutputIndexes,
                        enabled = isPanelOnline
                    )
                    ToggleableValves(
                        valves = valves,
                        indexes = processingValvesOutputIndexes,
                        enabled = isPanelOnline
                    )
                } else {
                    DevicesForSale()
                }
            }
        }
    }

    @Composable
    private fun ToggleableRelays(relays: List<RelayPanelStates>, indexes: List<Int>, enabled: Boolean) {
        val context = LocalContext.current
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
        ) {
            items(relays) { item ->
                // Rounded corners depend on where the item sits in the list
                val itemPosition = when {
                    // Size 1 is checked first because a lone item is both first and last. Two
                    // items give Top then Bottom.
                    relays.size == 1 -> ItemPosition.NoNeighbours
                    // Items are compared with ==, not by index, so an item equal to the first one
                    // is also drawn as Top.
                    relays.first() == item -> ItemPosition.Top
                    relays.last() == item -> ItemPosition.Bottom
                    else -> ItemPosition.Middle
                }

                // A closed relay is shown as switched on. The spinner shows while the item's
                // output index is in the processing list. The switch is disabled when the signal
                // has disappeared.
                CustomSwitchExtended(
                    checked = item.isClosed(),
                    name = Localize.stateSourceName(context, item),
                    enabled = !item.isSignalDisappeared() && enabled,
                    img = painterResource(SettingsMapping.getDeviceImage(item.deviceCode)),
                    itemPosition = itemPosition,
                    spinner = indexes.contains(item.outputIndex),
                    onCheckedChange = RelayToggleAction(item, this@AutomationFragment)
                )
            }
        }
    }

    @Composable
    private fun ToggleableValves(valves: List<ValvePanelStates>, indexes: List<Int>, enabled: Boolean) {
        val context = LocalContext.current
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp)
        ) {
            items(valves) { item ->
                // Rounded corners depend on where the item sits in the list
                val itemPosition = when {
                    // Same position rules as the relay list. Size 1 is checked first, and items
                    // are matched with ==, not by index.
                    valves.size == 1 -> ItemPosition.NoNeighbours
                    valves.first() == item -> ItemPosition.Top
                    valves.last() == item -> ItemPosition.Bottom
                    else -> ItemPosition.Middle
                }

                // A closed valve is shown as checked. A lost signal disables the switch, and a
                // processing output index shows the spinner.
                CustomSwitchExtended(
                    checked = item.isClosed(),
                    name = Localize.stateSourceName(context, item),
                    enabled = !item.isSignalDisappeared() && enabled,
                    img = painterResource(SettingsMapping.getDeviceImage(item.deviceCode)),
                    itemPosition = itemPosition,
                    spinner = indexes.contains(item.outputIndex),
                    onCheckedChange = ValveToggleAction(item, this@AutomationFragment)
                )
            }
        }
    }

    /**
     * This page is shown when the panel is offline or has no relays or valves, offering the two
     * device types with catalog links.
     */
    @Composable
    private fun DevicesForSale() = Column(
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

        val context = LocalContext.current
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

        val text = buildAnnotatedString {
            // The whole label sits inside this annotation, so every character offset of the link
            // text resolves to the URL. The "URL" tag must match the one UrlClickListener looks
            // up.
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
                // The label is the localized word plus "...". For example, a 4-character word
                // gives 7 annotated offsets, 0 to 6.
                append(stringResource(R.string.base_more) + "...")
            }

            // This closes the string annotation opened above. withStyle pops its own style.
            pop()
        }
        // The handler is read during composition because a CompositionLocal cannot be read inside
        // the click callback.
        val uriHandler = LocalUriHandler.current

        // The listener gets the same AnnotatedString, so the click offsets line up with the
        // annotation ranges.
        ClickableText(
            text = text,
            modifier = Modifier.align(Alignment.End),
            onClick = UrlClickListener(text, uriHandler)
        )
    }

    override fun onResume() {
        super.onResume()
        // This logs on every resume, not only on first creation.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // viewModel is already set here because onCreateView runs before onViewCreated.
        viewModel.isError().observeExtension(this, ErrorDialogOnTrue(this))
    }

    companion object {

        const val AUTOMATION_FRAGMENT_TAG = "AUTOMATION_FRAGMENT"

    }

    override fun getSceneInfo(): FirebaseAnalyticsSceneLaunch = sceneInfo

}
