/*
 * Shows the group-control home screen for the selected panel: Compose group cards and a panel
 * picker inside two ComposeViews, above View-based arm, part-arm, disarm and panic buttons.
 * setDynamicUi recomputes the buttons' visibility and alpha from the view model and repositories,
 * and rebuilds groupModels, which the cards read. Arm and panic first mark each target group in
 * progress and subscribe to its next GroupsRepository update with a timeout, then watch the
 * command reply, then send the command. Each group that finishes or times out calls
 * processFinishedOperation, which counts down the view model's operations. Subscriptions are split
 * across three CompositeDisposables with different lifetimes.
 */
package org.dorbezo.ismcpro.presentation.panelsgroupsalternative

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BlurMaskFilter
import android.location.Location
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.groups.callbacks.FailedResponseFilter
import app.groups.callbacks.MultiGroupErrorReset
import app.groups.callbacks.MultiGroupResponseErrorHandler
import app.groups.callbacks.GroupImagesRefreshConsumer
import app.groups.callbacks.RefreshGroupImagesAction
import app.groups.callbacks.loadPanels
import app.soltavo.handlers.ActionClickListener3
import app.soltavo.handlers.ConfirmClickListener
import app.soltavo.handlers.FragmentDialogClickListener
import app.ui.listeners2.FragmentClickListener
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.Subject
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.websocket.ArmData
import org.dorbezo.ismcpro.api.websocket.WebSocketCommandBuilder
import org.dorbezo.ismcpro.api.websocket.WebSocketManager
import org.dorbezo.ismcpro.api.websocket.WebSocketSubscriptions
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.data.CachedSessionDataManager
import org.dorbezo.ismcpro.data.CustomPreferencesPanelRepository
import org.dorbezo.ismcpro.data.EntitiesRepository
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.PanelSessionManager
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.databinding.FragmentPanelsGroupsAlternativeBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.CustomPreferencesTypes
import org.dorbezo.ismcpro.model.WebSocketResponse
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.error.ErrorFragment
import org.dorbezo.ismcpro.presentation.group.BlockedGroupManager
import org.dorbezo.ismcpro.presentation.group.GroupStateEnum
import org.dorbezo.ismcpro.presentation.group.GroupStateViewModel
import org.dorbezo.ismcpro.presentation.group.GroupStatesHelper
import org.dorbezo.ismcpro.presentation.group.NoPanelActivity
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.model.GroupState
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.devicesadapter.PanelModel
import org.dorbezo.ismcpro.presentation.panelsgroupsalternative.groupsadapter.GroupModel
import org.dorbezo.ismcpro.presentation.settings.logging.LogTag
import org.dorbezo.ismcpro.presentation.sos.manual.PanicButtonManualFragment
import org.dorbezo.ismcpro.runOnUiThread
import org.dorbezo.ismcpro.style.bgDarkColor
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.bgMediumColor
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.blueDark
import org.dorbezo.ismcpro.style.groupStateBlue
import org.dorbezo.ismcpro.style.groupStateGreen
import org.dorbezo.ismcpro.style.groupStateGrey
import org.dorbezo.ismcpro.style.groupStateRed
import org.dorbezo.ismcpro.style.orangeFilter
import org.dorbezo.ismcpro.style.specialBlue
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.ComposeUiUtils
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.Languages
import org.dorbezo.ismcpro.utils.LanguagesHelper
import org.dorbezo.ismcpro.utils.PanicHelper
import org.dorbezo.ismcpro.utils.Timeouts
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.supportFragmentManager

class MultiGroupControlFragment : BaseFragment(), AnalyzableScene {

    /**
     * Set in onCreateView and nulled at the end of onDestroyView. Every binding!! in this class
     * assumes the view exists, so setDynamicUi, the arm methods and the button helpers may only
     * run between those two callbacks.
     */
    var binding: FragmentPanelsGroupsAlternativeBinding? = null
    /**
     * Assigned in onViewCreated through ViewModelProvider(this), so it is scoped to this fragment
     * and outlives each view. buildGroupModel, setDynamicUi and the visibility helpers read it and
     * cannot run before onViewCreated.
     */
    lateinit var viewModel: MultiGroupControlViewModel
    /**
     * Assigned at the end of onViewCreated. updateLocation and onPause use it, and both run later
     * in the lifecycle.
     */
    lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Serial taken from the launching intent by newInstance. processState uses it once to choose
     * the panel and then sets it to null, so later panel updates fall back to the stored
     * selection. While it is non-null, panelDataToPanelModel highlights the panel whose serial
     * text matches it.
     */
    private var panelSerial: String? = null
    private var groupIndexIntent: String? = null
    /**
     * Cancelled in onDestroyView, so a pending countdown does not keep running against a view that
     * is gone.
     */
    var removeBlockTimer: CountDownTimer? = null
    /**
     * Non-null only while an SOS hold countdown is pending. toggleSosCountDown treats null as "not
     * running", which stops a second press from starting a second timer.
     */
    private var sosCountDownTimer: CountDownTimer? = null
    /**
     * Rebuilt by each updateLocation call that passes the permission checks: high accuracy, 500 ms
     * interval, updates no closer than 300 ms, and batching delayed by at most 600 ms.
     */
    private lateinit var locationRequest: LocationRequest
    /**
     * Replaced on each qualifying updateLocation, after the previous callback has been removed, so
     * at most one of these callbacks stays registered. onPause removes it.
     */
    lateinit var locationCallback: LocationCallback
    /**
     * Most recent fix from either the one-shot getCurrentLocation call or the update callback.
     * processPanic attaches it to the panic command when panic location is enabled. It stays null
     * until a fix arrives.
     */
    var lastLocation: Location? = null
    /**
     * View-scoped subscriptions. They are cleared in onViewCreated and onDestroyView and disposed
     * in onDestroy. refreshGroupImages also hands this container to the preferences request.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscriptions made in onStart. It is cleared in onStop and disposed in onDestroy.
     */
    private val startDisposables = CompositeDisposable()
    /**
     * Per-command subscriptions: group-update waits and command-reply observers. They are cleared
     * with the view, so a pending timeout cannot call back into a view that has been destroyed.
     */
    val operationDisposables = CompositeDisposable()
    /**
     * Reported to analytics through sceneInfo.
     */
    private val sceneLaunch: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.HomeGroupsList
    /**
     * Snapshot-state list read by GroupsWithImages. refreshGroupModels rebuilds it and
     * updateGroupModel replaces single items. Each write triggers recomposition of the cards.
     */
    val groupModels = mutableStateListOf<GroupModel>()
    /**
     * Snapshot-state list read by PanelSelector. processState and switchPanel rebuild it from
     * PanelsRepository.
     */
    val panelModels = mutableStateListOf<PanelModel>()
    /**
     * Because this is true, updateBlockingHintVisibility sets tvBlockingHint to GONE whatever the
     * blocking state is.
     */
    private val hideBlockingHint: Boolean = true

    /**
     * Draws the group cards in a lazy column wrapped in pull-to-refresh. A pull calls the local
     * refresh, which raises the indicator, calls refreshGroupImages and lowers the indicator. Card
     * contents come only from the GroupModel list passed in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun GroupsWithImages(groups: List<GroupModel>) {
        // The scope is tied to this composition and is cancelled when the composable leaves the
        // tree.
        val refreshScope = rememberCoroutineScope()
        // Remembered across recompositions. The pull state and the indicator both read it.
        var refreshing by remember { mutableStateOf(false) }

        // Launches in refreshScope, so the flag changes happen on the composition's coroutine
        // scope and not inside the gesture callback.
        fun refresh() = refreshScope.launch {
            refreshing = true
            refreshGroupImages()
            refreshing = false
        }

        // The pull state invokes refresh() once the user releases a pull past its threshold.
        val pullRefreshState = rememberPullRefreshState(refreshing, { refresh() })

        // pullRefresh sits on the enclosing Box, so the gesture is caught over the whole list. The
        // indicator is a later child, so it draws on top of the list.
        Box(modifier = Modifier.pullRefresh(pullRefreshState)) {
            // 16 dp gap between cards.
            LazyColumn(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // One card per model. Items have no key, so Compose identifies them by position.
                items(groups) { group ->
                    GroupWithImageItem(group)
                }
            }
            // Shares the refreshing flag with the pull state, so it shows exactly while refreshing
            // is true.
            PullRefreshIndicator(
                refreshing,
                pullRefreshState,
                Modifier.align(Alignment.TopCenter)
            )
        }
    }

    /**
     * Draws one card with fixed sample values: checkbox shown, warning on, green state. The check
     * lambda forwards to actionOnGroupCheck, which writes into the view model, so this needs
     * viewModel to be initialised.
     */
    @Composable
    fun GroupWithImageItemPreview() {
        // Sample reading with the same icon buildGroupModel uses for real temperatures.
        val temperature = TemperatureModel("+22°C", R.drawable.ic_temperature_white)
        GroupWithImageItem(
            GroupModel(
                name = "Home",
                stateDescriptionRes = R.string.features_group_state_alarm,
                index = 1,
                groupStateIcon = R.drawable.ic_shield_guard,
                groupImageDefaultId = 1,
                groupImageDefaultDrawable = R.drawable.group_image_1,
                isChecked = false,
                checkBoxVisible = true,
                temperatureModel = temperature,
                actionOnGroupCheck = { index, checked -> actionOnGroupCheck(index, checked) },
                progressVisible = false,
                warningVisible = true,
                stateColor = groupStateGreen,
            )
        )
    }

    /**
     * Builds five sample panels. Only the last one has its fifth argument, the selection flag, set
     * to true, so PanelSelector shows it in the header. Its long name is cut to one line with an
     * ellipsis.
     */
    @Composable
    fun PanelSelectorPreview() {
        val panels = listOf(
            PanelModel("Home", {}, R.color.redFilter, R.color.white, false),
            PanelModel("Red Hood", {}, R.color.redFilter, R.color.white, false),
            PanelModel("LTE AU", {}, R.color.redFilter, R.color.white, false),
            PanelModel("Scarlett", {}, R.color.redFilter, R.color.white, false),
            PanelModel(
                "OS-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2-2",
                {},
                R.color.main_violet_accent,
                R.color.white,
                true
            ),
        )
        // Gives ComposeUiUtils a full-width, 300 dp modifier, the two background colors and an
        // angle of -90f, and uses the result as the column background.
        Column(
            modifier = ComposeUiUtils.angledGradientBackgroundRectangular(
                Modifier.fillMaxWidth().height(300.dp),
                listOf(bgDarkColor, bgMediumColor),
                -90f
            )
        ) {
            PanelSelector(panels)
        }
    }

    /**
     * Draws one 200 dp rounded card. The background is the custom photo URL if present, else the
     * default drawable, else a plain blueDark fill. Over it sit a left panel tinted with the state
     * color and, at the top right, either a selection checkbox or a gear that opens the image
     * dialog. Tapping anywhere else on the card opens GroupStateDialogFragment for the group's
     * index.
     */
    @Composable
    fun GroupWithImageItem(
        group: GroupModel,
    ) {
        // clip comes before clickable, so the ripple is clipped to the rounded corners.
        // contentAlignment TopEnd places the checkbox or gear, which are direct children, in the
        // top-right corner.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .height(200.dp)
                .fillMaxWidth()
                .clickable { actionOnGroupClick(group.index) },
            contentAlignment = Alignment.TopEnd
        ) {

            // Background image
            if (group.customGroupPhotoUrl != null) {
                // Captured for the ImageLoader built below.
                val context = LocalContext.current
                // The URL is used as both the memory and the disk cache key.
                // respectCacheHeaders(false) makes Coil keep the image in its cache whatever the
                // server's cache headers say. FillBounds stretches the photo to the card's exact
                // size.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(group.customGroupPhotoUrl)
                        .memoryCacheKey(group.customGroupPhotoUrl)
                        .diskCacheKey(group.customGroupPhotoUrl)
                        .diskCachePolicy(CachePolicy.ENABLED)
                        .memoryCachePolicy(CachePolicy.ENABLED)
                        .build(),
                    contentDescription = "Group image",
                    imageLoader = ImageLoader(context).newBuilder().respectCacheHeaders(false).build(),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            } else if (group.groupImageDefaultDrawable != null) {
                // Reached only when the condition above found the drawable id non-null.
                Image(
                    painter = painterResource(id = group.groupImageDefaultDrawable!!),
                    contentDescription = "Group image",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            } else {
                // Plain fill used when the group has neither a custom photo nor a known default
                // drawable.
                Box(modifier = Modifier.fillMaxSize().background(blueDark))
            }

            // Overlay
            Row(
                modifier = Modifier.fillMaxSize(),
            ) {
                // Left info panel
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(0.42f)
                ) {
                    // The 0.75 alpha tint lets the background image show through the info panel.
                    // The panel takes 42 % of the card width.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(group.stateColor.copy(alpha = 0.75f))
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The state icon takes a quarter of the panel's height.
                        Image(
                            painter = painterResource(id = group.groupStateIcon),
                            contentDescription = "Group state",
                            contentScale = ContentScale.Fit,
                            modifier = Modifier
                                .fillMaxHeight(0.25f)
                        )

                        // Text fields
                        Text(
                            text = group.name,
                            modifier = Modifier.wrapContentWidth(),
                            color = white,
                            fontSize = 22.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        // stateDescriptionRes is the stateText string resource chosen by
                        // resolveGroupState.
                        Text(
                            text = stringResource(id = group.stateDescriptionRes),
                            color = white,
                            fontSize = 14.sp
                        )

                        // Small gap between the state text and the temperature row.
                        Spacer(modifier = Modifier.height(4.dp))

                        // Temperature
                        Row(
                            modifier = Modifier.wrapContentSize(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The row is empty when buildGroupModel gave a null temperature: no
                            // context, no panel, no sensor with a reading, or a reading of
                            // magnitude 128.
                            group.temperatureModel?.let {
                                Image(
                                    painter = painterResource(id = it.iconRes),
                                    contentDescription = null,
                                    contentScale = ContentScale.Fit
                                )
                                Text(
                                    text = it.value,
                                    color = white,
                                    fontSize = 14.sp
                                )
                            }
                        }
                    }

                    // Progress wins over the warning, so a group with a running command shows the
                    // spinner even if it also has problems. Both sit at the panel's top-left, the
                    // Box's default alignment.
                    if (group.progressVisible) {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(16.dp)
                                .background(specialBlue, CircleShape)
                                .size(30.dp)
                                .padding(7.dp),
                            color = white,
                            strokeWidth = 2.dp,
                        )
                    } else if (group.warningVisible) {
                        // Shown when buildGroupModel flagged problems: blocked buttons, a failed
                        // or bypassed last operation, or open issues in the group.
                        Image(
                            painter = painterResource(id = R.drawable.ic_warning_white),
                            contentDescription = "Group problems",
                            modifier = Modifier
                                .padding(16.dp)
                                .background(orangeFilter, CircleShape)
                                .size(30.dp)
                                .padding(7.dp)
                        )
                    }
                }
                // Takes the rest of the row so the card image stays visible to the right of the
                // tinted panel.
                Spacer(modifier = Modifier.weight(0.3f))
            }

            // Top-right checkbox or image settings
            if (group.checkBoxVisible) {
                // Visible in selection mode. For models built by buildGroupModel the callback is
                // this fragment's actionOnGroupCheck, which stores the choice and redraws
                // everything.
                Checkbox(
                    checked = group.isChecked,
                    onCheckedChange = { group.actionOnGroupCheck(group.index, it) },
                    modifier = Modifier
                        .padding(16.dp)
                        .size(30.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = Color.White,
                        uncheckedColor = Color.White,
                        checkmarkColor = Color.Black
                    )
                )
            } else {
                // Shown outside selection mode. shadowBehind is applied before padding, so its
                // blurred circle covers the padded 62 dp area and not only the 30 dp icon.
                Image(
                    painter = painterResource(id = R.drawable.ic_gear_white),
                    contentDescription = "Change group image",
                    modifier = Modifier
                        .shadowBehind(black.copy(alpha = 0.9f), 45.dp, 0.dp, 0.dp)
                        .padding(16.dp)
                        .size(30.dp)
                        .clickable {
                            // Hands the dialog the group index, its default image id and its
                            // custom photo URL.
                            openGroupImageDialog(group.index, group.groupImageDefaultId, group.customGroupPhotoUrl)
                        },
                    contentScale = ContentScale.Fit
                )
            }

            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(16.dp)
                        .fillMaxWidth(0.42f),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                }
            }
        }
    }

    /**
     * Returns without drawing anything when no panel is marked selected; otherwise the first
     * selected panel fills the header. The header toggles the menu only when there is more than
     * one panel. Picking an item closes the menu and then runs that panel's action, which for real
     * models is switchPanel.
     */
    @Composable
    fun PanelSelector(panels: List<PanelModel>) {
        // Find the selected panel
        val selectedPanel = panels.firstOrNull { it.isSelected } ?: return

        // Whether the panels list is expanded
        val expanded = remember { mutableStateOf(false) }

        // Header, divider and dropdown anchor stacked vertically at full width.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The main spinner button
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .then(
                        if (panels.size > 1) {
                            // Each tap flips the menu between open and closed.
                            Modifier.clickable { expanded.value = !expanded.value }
                        } else {
                            Modifier
                        }
                    ),
                contentAlignment = Alignment.CenterEnd
            ) {
                // The 64 dp side padding keeps centred text clear of the arrow at the end.
                // maxLines 1 with Ellipsis cuts long names.
                Text(
                    text = selectedPanel.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 64.dp),
                    color = white,
                    fontSize = 23.sp,
                    fontFamily = FontFamily.SansSerif,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // The arrow appears only when the menu can actually open.
                if (panels.size > 1) {
                    // The arrow's 30 dp end padding matches the divider's inset.
                    val arrowModifier = Modifier.padding(end = 30.dp)
                    // The arrow is turned 180° while the menu is open.
                    Image(
                        painter = painterResource(id = R.drawable.spinner_down_arrow),
                        contentDescription = "Devices list",
                        modifier = if (expanded.value) arrowModifier.rotate(180f) else arrowModifier
                    )
                }
            }

            // Divider
            Divider(
                modifier = Modifier.padding(horizontal = 30.dp),
                color = bgGray,
                thickness = 2.dp
            )

            // The dropdown content
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // Overrides the medium shape locally, which gives the dropdown square corners
                // without changing the theme for the rest of the screen.
                MaterialTheme(
                    shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(0.dp))
                ) {
                    // A tap outside the menu closes it through onDismissRequest.
                    DropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false },
                        modifier = Modifier.align(Alignment.Center)
                    ) {
                        // Lists every panel, including the one already selected; switchPanel does
                        // nothing for that one.
                        panels.forEach { panel ->
                            DropdownMenuItem(onClick = {
                                expanded.value = false
                                panel.actionOnClick()
                            }) {
                                // Items show the plain panel name.
                                Text(text = panel.name)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts location tracking only when panic location is enabled for the stored panel serial (-1
     * when none is stored) and fine location is granted. It asks for a one-shot high-accuracy fix,
     * then registers continuous updates on the main looper. Both write lastLocation. Called from
     * onResume and when an SOS hold starts.
     */
    private fun updateLocation() {
        // Returns when the fragment is not attached.
        val context = getContext() ?: return
        // Panic location is a per-serial preference.
        val preferences = Preferences(context)
        val selectedPanelSerial = preferences.selectedPanelSerial
        if (preferences.isPanicLocationEnabled(selectedPanelSerial ?: -1L) &&
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Re-reads the context for the one-shot request, which needs fine or coarse
            // permission.
            val currentContext = getContext()
            if (currentContext != null && (
                        ContextCompat.checkSelfPermission(
                            currentContext,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED ||
                                ContextCompat.checkSelfPermission(
                                    currentContext,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                // New token source for this one request.
                val cancellationTokenSource = CancellationTokenSource()
                // On success lastLocation takes the result. A successful Task can carry a null
                // location when no fix is available.
                fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_HIGH_ACCURACY,
                    cancellationTokenSource.token
                ).addOnSuccessListener { location ->
                    lastLocation = location
                }
            }

            // Initialize the LocationRequest
            locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 500).apply {
                // Updates arrive no closer together than 300 ms.
                setMinUpdateIntervalMillis(300)
                // Batched updates are held for at most 600 ms.
                setMaxUpdateDelayMillis(600)
            }.build()

            // Initialize the LocationCallback
            if (::locationCallback.isInitialized) {
                // Removes the old callback before replacing it, so repeated calls do not leave
                // several callbacks registered.
                fusedLocationClient.removeLocationUpdates(locationCallback)
            }
            // Each result stores its newest fix.
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    lastLocation = locationResult.lastLocation
                }
            }
            // requestLocationUpdates throws SecurityException when the permission is missing at
            // call time. The exception is caught and lastLocation keeps whatever value it had.
            try {
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback, Looper.getMainLooper()
                )
            } catch (sec: SecurityException) {
                // the location permission may have been revoked in the meantime
            }
        }
    }

    /**
     * Checks run in a fixed order. An unavailable panel hides the button (GONE). Blocked buttons
     * keep its space but hide it (INVISIBLE). Otherwise it is shown.
     */
    private fun armFullVisibility() = if (viewModel.isPanelNotAvailableState()) View.GONE else if (viewModel.isBlockedButtons()) View.INVISIBLE else View.VISIBLE

    /**
     * Like the full-arm button, but also GONE when the view model reports too little space for the
     * part-arm button.
     */
    private fun armPartVisibility() = if (viewModel.isPanelNotAvailableState()) View.GONE else if (viewModel.isBlockedButtons()) View.INVISIBLE else if (viewModel.isEnoughSpaceForArmPartButton()) View.VISIBLE else View.GONE
    /**
     * Same rule as the full-arm button.
     */
    private fun disarmVisibility() = if (viewModel.isPanelNotAvailableState()) View.GONE else if (viewModel.isBlockedButtons()) View.INVISIBLE else View.VISIBLE

    /**
     * The first matching case wins: balance block (until its timer has passed), inactive panel,
     * arming, disarming, alarm, armed, no trouble devices, default. So an armed group in alarm
     * shows the alarm state, and an arming group on an inactive panel shows not available.
     */
    fun resolveGroupState(group: GroupPanelStates): GroupState {
        val panel = PanelsRepository.selectedPanel
        return when {
            // A balance block applies only while BlockedGroupManager's balance timer has not yet
            // passed.
            panel?.balanceBlocked == true && !BlockedGroupManager.isTimerPassedForBalance -> {
                GroupStatesHelper.noMoneyState
            }
            !PanelSingleRepository.panel.isActive() -> GroupStatesHelper.notAvailableState
            // The arming state depends on whether the group is arming stay.
            group.isArming() -> GroupStatesHelper.armingState(group.isArmedStay())
            group.isDisarming() -> GroupStatesHelper.disarmingState
            DeviceUtility.isAlarmState(group.state) -> GroupStatesHelper.alarmState(group)
            group.isArmed() -> GroupStatesHelper.armedState(group)
            EntitiesRepository.isNoTroubleDevices -> GroupStatesHelper.readyState
            else -> GroupStatesHelper.defaultState
        }
    }
    /**
     * VISIBLE only when panic is enabled and the panel is available; GONE otherwise.
     */
    private fun panicVisibility() = if (viewModel.isEnabledPanic() && !viewModel.isPanelNotAvailableState()) View.VISIBLE else View.GONE

    /**
     * Turns one repository group into a card model. It sets the state and icon, an optional
     * temperature, a warning flag, a localized name, the default or custom image, the selection,
     * the progress and a state color. The view model, repositories and current context are read
     * each time, so a rebuild reflects their current values.
     */
    private fun buildGroupModel(group: GroupPanelStates): GroupModel {
        val state = resolveGroupState(group)
        // Without a selected panel the card gets a fixed icon. Otherwise the icon comes from a
        // shorter chain than resolveGroupState, which leaves out the balance, availability and
        // alarm cases.
        val icon = if (PanelsRepository.selectedPanel == null) {
            R.drawable.ic_shield_guard_not
        } else {
            GroupStateViewModel.pickIconSimplified(
                group,
                when {
                    group.isArming() -> GroupStatesHelper.armingState(group.isArmedStay())
                    group.isDisarming() -> GroupStatesHelper.disarmingState
                    group.isArmed() -> GroupStatesHelper.armedState(group)
                    EntitiesRepository.isNoTroubleDevices -> GroupStatesHelper.readyState
                    else -> GroupStatesHelper.defaultState
                }.groupState
            )
        }

        // No context means no temperature and no default drawable.
        val context = getContext()
        val groupTemperatureText = if (context != null) {
            // Map from group index to the sensor index last chosen for that group.
            val lastSelectedSensorPerGroup = viewModel.loadMapFromPrefs()
            val selectedSensorId = lastSelectedSensorPerGroup[group.index]
            val groupSensors = SensorRepository.groupSensors(group.index ?: 0)
            // The first sensor with a reading is the fallback. The saved sensor is used only if it
            // still has a reading. For example, saved 7 without a reading and sensors 3 and 5 with
            // readings gives sensor 3. With no readings at all, the result is null.
            val addedSensor = groupSensors.find { it.temperature != null }?.index

            val selectedSensor = addedSensor?.let { added ->
                groupSensors.find { it.index == selectedSensorId && it.temperature != null }
                    ?: groupSensors.find { it.index == added && it.temperature != null }
            }

            if (viewModel.getPanel() != null && selectedSensor != null) {
                val temp = selectedSensor.temperature
                // A reading of 128 or -128 counts as invalid and shows no temperature. A reading
                // of 22 goes to Localize.temperatureFormatted.
                val invalid = temp != null && abs(temp) == 128
                if (!invalid) {
                    TemperatureModel(Localize.temperatureFormatted(context, selectedSensor.temperature ?: 0), R.drawable.ic_temperature_white)
                } else null
            } else null
        } else null

        // Blocked buttons put the warning on every card. Otherwise it shows when the group failed
        // or had sensors bypassed in the last operation, or when the view model reports issues in
        // it.
        val problems = if (viewModel.isBlockedButtons()) true else {
            viewModel.groupsIndexesFailed[group.index] == true ||
                    viewModel.groupsBypassedInLastOperation[group.index] == true ||
                    viewModel.areAnyIssuesInGroup(group.index ?: 0)
        }

        // A null group index maps to 0 here.
        val groupIndex = group.index ?: 0
        val groupContext = getContext()
        // The custom photo is the panel's groupsPhotos entry whose groupIndex matches.
        val groupRemoteImage: String? =
            PanelsRepository.selectedPanel?.groupsPhotos?.find { it.groupIndex == groupIndex }?.url
        // The name is the localized contact-ID group name, or the index as text when there is no
        // context or no localized name.
        return GroupModel(
            name =
                if (groupContext == null) group.index.toString()
                else Localize.contactIDEventGroup(groupContext, group)
                    ?: group.index.toString(),
            stateDescriptionRes = state.stateText,
            index = groupIndex,
            groupStateIcon = icon,
            groupImageDefaultId = PanelsRepository.selectedPanel?.getGroupImageId(groupIndex),
            groupImageDefaultDrawable = if (groupContext != null) {
                // Looks up a drawable named group_image_N by name. For example, image id 3 gives
                // group_image_3, and a missing panel gives group_image_0. A result of 0 from
                // getIdentifier means no such drawable, so the model gets null and the card falls
                // back to its plain fill.
                val imageNumber = PanelsRepository.selectedPanel?.getGroupImageId(group.index ?: -1) ?: 0
                val groupImageDrawableLocalId = groupContext.resources.getIdentifier(
                    "group_image_$imageNumber",
                    "drawable",
                    groupContext.packageName)
                if (groupImageDrawableLocalId != 0) {
                    groupImageDrawableLocalId
                }
                else null

            } else {
                null
            },
            customGroupPhotoUrl = groupRemoteImage,
            isChecked = viewModel.selectedGroups[group.index] ?: false,
            checkBoxVisible = viewModel.isSwitchGroupState,
            temperatureModel = groupTemperatureText,
            actionOnGroupCheck = ::actionOnGroupCheck,
            progressVisible = viewModel.groupsIndexesOperation[group.index] == true,
            warningVisible = problems,
            stateColor = when (resolveGroupState(group).groupState) {
                // Alarm is red, Armed and Disarming are green, NotAvailable is grey, and every
                // other state is blue.
                GroupStateEnum.Alarm -> { groupStateRed }
                GroupStateEnum.Armed -> groupStateGreen
                GroupStateEnum.NotAvailable -> groupStateGrey
                GroupStateEnum.Disarming -> groupStateGreen
                else -> { groupStateBlue }
            },
        )
    }

    /**
     * The panel is selected when it equals the repository's selected panel. It is highlighted when
     * its serial matches the pending intent serial, or, with no pending serial, when it is
     * selected. Highlighted panels get white and bluePrimary2 as their two colors; the others get
     * bg_gray and transparent. Without a context the title is empty.
     */
    fun panelDataToPanelModel(panelData: AccountPanelData): PanelModel {
        val isSelected = panelData == PanelsRepository.selectedPanel
        val highlighted = panelSerial == panelData.serialNumberLong?.toString() ||
                (panelSerial == null && isSelected)
        // A click switches to this panel.
        val onPanelClick = { switchPanel(panelData) }
        val title = getContext()?.let { Localize.buildPanelTitle(it, panelData.name) } ?: ""
        return PanelModel(
            title,
            { onPanelClick() },
            if (highlighted) colorByResource(R.color.white) else colorByResource(R.color.bg_gray),
            if (highlighted) colorByResource(R.color.bluePrimary2) else colorByResource(R.color.transparent),
            isSelected
        )
    }

    /**
     * Stores the check state under the group index. setDynamicUi then rebuilds the cards and
     * recomputes which buttons can be pressed.
     */
    fun actionOnGroupCheck(index: Int, checked: Boolean) {
        viewModel.selectedGroups[index] = checked
        setDynamicUi()
    }

    /**
     * Shows GroupStateDialogFragment for the group through
     * CommonStatesDialogFragment.commitWithAllowingStateLoss.
     */
    private fun actionOnGroupClick(index: Int) {
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            GroupStateDialogFragment.newInstance(index),
            supportFragmentManager
        )
    }

    /**
     * Same commit path as the group-state dialog.
     */
    private fun openGroupImageDialog(index: Int, groupImageId: Int?, customGroupPhotoUrl: String?) {
        CommonStatesDialogFragment.commitWithAllowingStateLoss(
            ChangeGroupImageDialogFragment.newInstance(index, groupImageId, customGroupPhotoUrl),
            supportFragmentManager
        )
    }

    /**
     * Opens the error page only when none is already open, so repeated session failures do not
     * stack pages.
     */
    fun openErrorPage(message: String?) {
        if (!ErrorFragment.isErrorFragmentOpened()) {
            CommonStatesDialogFragment.commitWithAllowingStateLoss(
                ErrorFragment.newInstance(message),
                supportFragmentManager
            )
        }
    }

    /**
     * Undoes the overlay shown on ACTION_DOWN of the panic button. It needs the binding.
     */
    fun hidePanicProcessingViews() {
        binding!!.clSos.visibility = View.GONE
        binding!!.viewBackgroundPanic.visibility = View.GONE
        binding!!.btnSwitchGroupMode.visibility = View.VISIBLE
    }

    /**
     * Called once per group when its wait ends, by success or timeout. For example, three groups
     * set the count to 3, and only the third call finds none left, leaves selection mode and
     * redraws. If any group failed, that last call also shows the failure dialog.
     */
    fun processFinishedOperation() {
        viewModel.decreaseOperationsCount()
        if (!viewModel.isAnyOperationsLeft()) {
            viewModel.isSwitchGroupState = false
            runOnUiThread { setDynamicUi() }
        }
        if (!viewModel.isAnyOperationsLeft() && viewModel.isAnyFailedOperation) {
            runOnUiThread { showFailedGroupCommandDialog(null) }
        }
    }

    /**
     * Runs when the SOS countdown ends. With at least one group to panic, it resets operation
     * states, sets the count to that number of groups and sends the command. It returns without
     * sending when the fragment is detached.
     */
    fun processPanic() {
        val list = viewModel.groupsToPanic()
        if (list.isNotEmpty()) {
            viewModel.clearOperationsStates()
            viewModel.setOperationsCount(list.size)
            val context = getContext() ?: return
            val preferences = Preferences(context)
            val serial = PanelsRepository.selectedPanel?.serialNumberLong ?: -1L
            if (preferences.isPanicLocationEnabled(serial)) {
                // With panic location enabled and a fix available, it sends with the location and
                // returns, skipping the send without one.
                lastLocation?.let {
                    sendPanic(it)
                    return
                }
            }
            sendPanic(null)
        }
    }

    /**
     * Rebuilds the panel picker; with no panels at all it starts NoPanelActivity in a cleared
     * task. It then chooses a panel from the intent serial or the stored one and saves it in the
     * view model. If a session is running for another serial, it closes that session. For example,
     * a session on panel 100 is closed when panel 200 is chosen.
     */
    fun processState() {
        val serial = panelSerial
        val panels = ArrayList<PanelModel>()
        PanelsRepository.forEachPanel { panels.add(panelDataToPanelModel(it)) }
        // Empty means the account has no panels.
        if (panels.isEmpty()) {
            val intent = Intent(getContext(), NoPanelActivity::class.java)
            // NEW_TASK with CLEAR_TASK replaces the whole task, so Back cannot return to this
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            panelModels.clear()
            val models = ArrayList<PanelModel>()
            PanelsRepository.forEachPanel { models.add(panelDataToPanelModel(it)) }
            panelModels.addAll(models)
        }
        val selectedSerial = Preferences(requireContext()).selectedPanelSerial.toString()
        // The one-shot intent serial takes precedence over the stored selection.
        val panel = PanelsRepository.getPanelOrFirstAvailable(serial ?: selectedSerial)
        // Cleared so the intent serial applies only to this first pass.
        panelSerial = null
        if (panel != null) {
            viewModel.saveSelectedPanel(panel)
            // Closes the session only when one is running and belongs to a different serial.
            if (PanelSessionManager.currentPanelSessionSerial != panel.serialNumberLong &&
                PanelSessionManager.isSessionRunning
            ) {
                PanelSessionManager.closeCurrentPanelSession()
            }
        }
    }

    // Once the image preferences are loaded, groups still without an image get a default one.
    fun refreshGroupImages() {
        // Passes the view-scoped disposables, so the request is dropped with the view. The final
        // callback redraws the screen.
        CustomPreferencesPanelRepository.requestPreferences(
            disposables,
            listOf(CustomPreferencesTypes.GroupImage),
            RefreshGroupImagesAction(this),
            { setDynamicUi() }
        )
    }

    /**
     * Does nothing when the panel is already the view model's panel. Otherwise it lets the view
     * model switch, rebuilds the picker (or goes to NoPanelActivity when no panels remain) and
     * rebuilds the cards. It then resets per-group operation states, the running count and
     * selection mode, so marks from the old panel do not carry over.
     */
    fun switchPanel(panelData: AccountPanelData) {
        if (viewModel.getPanel() != panelData) {
            viewModel.processSwitchPanelChanges(panelData)
            val panels = ArrayList<PanelModel>()
            PanelsRepository.forEachPanel { panels.add(panelDataToPanelModel(it)) }
            if (panels.isEmpty()) {
                val intent = Intent(getContext(), NoPanelActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            } else {
                panelModels.clear()
                val models = ArrayList<PanelModel>()
                PanelsRepository.forEachPanel { models.add(panelDataToPanelModel(it)) }
                panelModels.addAll(models)
            }
            // Cards are rebuilt before the states are cleared, so a later setDynamicUi is needed
            // to show the cleared marks.
            refreshGroupModels()
            viewModel.clearOperationsStates()
            viewModel.clearCurrentOperationsCount()
            viewModel.clearSwitchGroupState()
        }
    }

    /**
     * Replaces one card in place, which recomposes only that card. It does nothing when no card
     * has the index or the repository has no such group.
     */
    fun updateGroupModel(index: Int) {
        val idx = groupModels.indexOfFirst { it.index == index }
        if (idx != -1) {
            GroupsRepository.findGroup(index)?.let {
                groupModels[idx] = buildGroupModel(it)
            }
        }
    }

    /**
     * A press starts a countdown of PanicHelper.timeForSosMills ticking each second; when it
     * finishes, processPanic runs. A release cancels it, so letting go early sends nothing.
     * Location tracking starts with the press, so a fix can arrive during the countdown.
     */
    fun toggleSosCountDown(isChecked: Boolean) {
        if (isChecked) {
            if (sosCountDownTimer == null) {
                updateLocation()
                // The null check above means holding down does not restart the countdown.
                sosCountDownTimer = object : CountDownTimer(PanicHelper.timeForSosMills, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        // Cleared before the panic is sent, so the next press can start a fresh
                        // countdown.
                        sosCountDownTimer = null
                        processPanic()
                    }
                }.also { it.start() }
            }
        } else {
            // Cancelling a timer that has already finished has no effect; the field is then reset.
            sosCountDownTimer?.cancel()
            sosCountDownTimer = null
        }
    }

    /**
     * Arms the groups the view model picks for away arming. For each group it records sensors to
     * bypass, shows progress and waits for that group's next update with a timeout. It then
     * watches the command reply and sends one command that carries all groups and all bypasses.
     * The waits and the reply observer are subscribed before the send, so a fast reply reaches an
     * existing subscriber.
     */
    fun armAway() {
        val list = viewModel.groupsToArmAway()
        viewModel.clearOperationsStates()
        binding!!.let {
            // The spinner and green background stay until setDynamicUi finds no operations left.
            it.pbArmAway.visibility = View.VISIBLE
            it.btnArmFull2.setBackgroundResource(R.drawable.ic_button_circle_green)
        }
        // One decrement per group arrives later through processFinishedOperation.
        viewModel.setOperationsCount(list.size)

        // Prepare the ArmData to store information about the groups and bypasses
        val groupIndexes = viewModel.groupsToArmAway().mapNotNull { it.index }.toTypedArray()
        val armData = ArmData(groupIndexes)
        val bypasses = mutableListOf<Int>()

        // Each group is marked in progress and its card is redrawn before any command is sent.
        groupIndexes.forEach { index ->
            val sensorsToBypass = EntitiesRepository.bypassSensors(index).mapNotNull { it.index }.toTypedArray()
            // Stored for the warning flag in buildGroupModel.
            viewModel.groupsBypassedInLastOperation[index] = sensorsToBypass.isNotEmpty()
            bypasses.addAll(sensorsToBypass)
            viewModel.groupsIndexesOperation[index] = true
            updateGroupModel(index)

            val groupImpl = GroupsRepository.findGroup(index)
            // The wait is exit time plus 5 s plus ARM_DISARM_TIMEOUT_SEC. An exit time of 30 gives
            // 35 s plus that timeout. With no group or no exit time, only the timeout applies.
            val time =
                groupImpl?.exitTime?.toInt()?.plus(5)?.toLong()
            // take(1) ends the wait at the first update set containing this index. A timeout goes
            // to the error handler, which marks the group failed.
            val disp = GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.contains(index) }
                .take(1)
                .timeout((time ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribe(
                    {
                        viewModel.groupsIndexesOperation[index] = false
                        updateGroupModel(index)
                        processFinishedOperation()
                    },
                    {
                        viewModel.groupsIndexesOperation[index] = false
                        viewModel.groupsIndexesFailed[index] = true
                        updateGroupModel(index)
                        processFinishedOperation()
                    },
                )

            // Stored with the operation subscriptions so it is dropped if the view goes away.
            operationDisposables.add(disp)
        }

        // Only a failed reply changes the screen here; success is reported through the group
        // updates.
        observeCommandResult(WebSocketSubscriptions.armAwayCommand)

        // Bypasses from all groups travel together in the single command.
        armData.bypasses = bypasses.toTypedArray()
        val dataWebSocket = WebSocketCommandBuilder.buildPanelArmAwayCommand(armData)
        // Sends the built command over the websocket.
        WebSocketManager.sendDataWebSocket(dataWebSocket.command())
    }

    /**
     * Same flow as armAway, using the part-arm selection, the part-arm spinner and button, and the
     * stay command and reply subject.
     */
    fun armStay() {
        // Its size sets the count that processFinishedOperation counts down.
        val list = viewModel.groupsToArmPart()
        viewModel.clearOperationsStates()
        binding!!.let {
            it.pbArmPart.visibility = View.VISIBLE
            it.btnArmPart2.setBackgroundResource(R.drawable.ic_button_circle_green)
        }
        viewModel.setOperationsCount(list.size)

        // Prepare the ArmData to store information about the groups and bypasses
        val groupIndexes = viewModel.groupsToArmPart().mapNotNull { it.index }.toTypedArray()
        // Group indexes go into the command data; bypasses are added after the loop.
        val armData = ArmData(groupIndexes)
        val bypasses = mutableListOf<Int>()

        // Each group is marked and redrawn before the command is sent.
        groupIndexes.forEach { index ->
            val sensorsToBypass = EntitiesRepository.bypassSensors(index).mapNotNull { it.index }.toTypedArray()
            // Feeds the warning flag in buildGroupModel.
            viewModel.groupsBypassedInLastOperation[index] = sensorsToBypass.isNotEmpty()
            bypasses.addAll(sensorsToBypass)
            viewModel.groupsIndexesOperation[index] = true
            updateGroupModel(index)

            val groupImpl = GroupsRepository.findGroup(index)
            // Exit time plus 5 s plus ARM_DISARM_TIMEOUT_SEC, as in armAway.
            val time =
                groupImpl?.exitTime?.toInt()?.plus(5)?.toLong()
            // Ends at the first update containing this index, or fails after the timeout.
            val disp = GroupsRepository.updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.contains(index) }
                .take(1)
                .timeout((time ?: 0L) + Timeouts.ARM_DISARM_TIMEOUT_SEC, TimeUnit.SECONDS)
                .subscribe(
                    {
                        viewModel.groupsIndexesOperation[index] = false
                        updateGroupModel(index)
                        processFinishedOperation()
                    },
                    {
                        viewModel.groupsIndexesOperation[index] = false
                        viewModel.groupsIndexesFailed[index] = true
                        updateGroupModel(index)
                        processFinishedOperation()
                    },
                )

            // Dropped with the view.
            operationDisposables.add(disp)
        }

        // Subscribed before the send so the reply is observed.
        observeCommandResult(WebSocketSubscriptions.armStayCommand)
        armData.bypasses = bypasses.toTypedArray()

        // The stay command carries the same ArmData shape as away.
        val dataWebSocket = WebSocketCommandBuilder.buildPanelArmStayCommand(armData)
        WebSocketManager.sendDataWebSocket(dataWebSocket.command())
    }

    /**
     * Marks each panic group in progress and waits up to COMMAND_TIMEOUT_SEC for its next update,
     * with no exit time added. It then sends one panic command with all indexes and, if given, the
     * location. Groups without an index get no wait and are left out of the command.
     */
    private fun sendPanic(location: Location?) {
        val list = viewModel.groupsToPanic()
        // Completion after take(1) counts as success; an error, which includes the timeout, marks
        // the group failed.
        list.forEach {
            it.index?.let { ind ->
                viewModel.groupsIndexesOperation[ind] = true
                // Redraws the card with its spinner.
                updateGroupModel(ind)
                val disp = GroupsRepository.updates
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { indexes -> indexes.contains(ind) }
                    .take(1)
                    .timeout(Timeouts.COMMAND_TIMEOUT_SEC, TimeUnit.SECONDS)
                    .subscribeBy(
                        onError = {
                            viewModel.groupsIndexesOperation[ind] = false
                            viewModel.groupsIndexesFailed[ind] = true
                            updateGroupModel(ind)
                            processFinishedOperation()
                        },
                        onComplete = {
                            viewModel.groupsIndexesOperation[ind] = false
                            updateGroupModel(ind)
                            processFinishedOperation()
                        },
                    )

                // Dropped with the view.
                operationDisposables.add(disp)
            }
        }

        // Observed before the send.
        observeCommandResult(WebSocketSubscriptions.panicCommand)
        // The platform Location is reduced to latitude and longitude in the websocket Location
        // type. A null input gives a null location in the command.
        val targetLocation = location?.let {
            org.dorbezo.ismcpro.api.websocket.Location(it.latitude, it.longitude)
        }
        // The command covers only groups that have an index.
        val dataWebSocket = WebSocketCommandBuilder.buildPanelPanicCommand(list.mapNotNull { it.index }.toTypedArray(), targetLocation)
        // Sent over the websocket.
        WebSocketManager.sendDataWebSocket(dataWebSocket.command())
    }

    /**
     * hide is true when the buttons are blocked or the panel is known to be unavailable, and it
     * maps to VISIBLE. That mapping applies only when hideBlockingHint is false.
     */
    private fun updateBlockingHintVisibility() {
        val hide = viewModel.isBlockedButtons() ||
                viewModel.isPanelAvailableStateNullable() == false
        binding!!.tvBlockingHint.visibility = if (hideBlockingHint) {
            View.GONE
        } else {
            if (hide) View.VISIBLE else View.GONE
        }
    }
    /**
     * Inflates the binding and hosts the cards and the panel picker in two ComposeViews.
     * DisposeOnViewTreeLifecycleDestroyed ends each composition with the view's lifecycle, which
     * matches binding being nulled in onDestroyView. The composables read the snapshot lists, so
     * later list writes redraw them without another setContent call.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            FragmentPanelsGroupsAlternativeBinding.inflate(inflater, container, false)
        // Returned as the fragment's view.
        val root = binding!!.root

        binding!!.cvGroupsWithImages.run {
            // Dispose the Composition when the view tree lifecycle is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Passes the snapshot list itself, so changes made by refreshGroupModels and
            // updateGroupModel are observed.
            setContent {
                GroupsWithImages(groupModels)
            }
        }

        binding!!.cvDevices.run {
            // Dispose the Composition when the view tree lifecycle is destroyed
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Same for the panel list.
            setContent {
                PanelSelector(panelModels)
            }
        }

        return root
    }

    /**
     * dispose ends the containers for good; CompositeDisposable disposes anything added to it
     * afterwards at once. So this happens only at the end of the fragment's life, while the
     * view-level teardown only clears.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        operationDisposables.dispose()
        startDisposables.dispose()
    }

    /**
     * Resets the view model's selection, selection mode and block removal, because the view model
     * outlives the view. Then it clears the view-scoped subscriptions, so no callback reaches the
     * binding after it is nulled.
     */
    override fun onDestroyView() {
        // stop remove block timer
        removeBlockTimer?.cancel()
        // init selected groups map
        viewModel.initializeSelectedGroups()
        // clear switch group state
        viewModel.clearSwitchGroupState()
        // clear blocking
        viewModel.isBlockRemoving = false
        // clear, not dispose, so the containers can be reused when the view is created again.
        disposables.clear()
        operationDisposables.clear()
        super.onDestroyView()
        // Nulled last, after everything that may touch it.
        binding = null
    }

    /**
     * Logs the analytics scene on each resume and restarts location tracking. onPause stops it
     * again.
     */
    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
        updateLocation()
    }

    override fun onPause() {
        // Stops the updates that updateLocation registered.
        if (::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        super.onPause()
    }

    /**
     * Drops the onStart subscriptions; onStart adds them again.
     */
    override fun onStop() {
        startDisposables.clear()
        super.onStop()
    }

    /**
     * Two subscriptions on the panel update stream, both only for emissions whose first value is
     * true. One reruns processState; the other hands the update to GroupImagesRefreshConsumer.
     * They live in startDisposables, so panel updates are handled only while the fragment is
     * started.
     */
    override fun onStart() {
        super.onStart()
        // react on panels updates
        startDisposables.add(
            PanelsRepository
                .updateSubscription
                .filter { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = { processState() }
                )
        )
        // reload the group images (and with them the cards' photos) on panels updates
        startDisposables.add(
            PanelsRepository
                .updateSubscription
                .filter { it.first }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(GroupImagesRefreshConsumer(this))
        )
    }

    /**
     * Obtains the view model, resets selection, draws once, wires the buttons and subscribes to
     * preference, session and panel-session streams. The location client is created last;
     * onResume, which calls updateLocation, runs after this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(
            MultiGroupControlViewModel::class.java
        )
        // Clears anything left over from an earlier view of this fragment.
        disposables.clear()
        operationDisposables.clear()

        // blocking
        binding!!.tvBlockingHint.movementMethod = ScrollingMovementMethod()

        // init selected groups map
        viewModel.initializeSelectedGroups()

        // First draw, after the selection map has been initialised.
        setDynamicUi()

        // Disarm waits per group (entry time + 40 s) for an update showing it disarmed, and marks
        // the group failed on timeout.
        binding!!.btnDisarm2.setOnClickListener(FragmentClickListener(1, this))

        // Down shows the SOS overlay, hides the mode button and starts the countdown. Up or cancel
        // stops the countdown and hides the overlay, so the panic is sent only if the button is
        // held to the end.
        binding!!.btnPanic2.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    binding!!.clSos.visibility = View.VISIBLE
                    binding!!.viewBackgroundPanic.visibility = View.VISIBLE
                    binding!!.btnSwitchGroupMode.visibility = View.GONE
                    toggleSosCountDown(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    toggleSosCountDown(false)
                    hidePanicProcessingViews()
                }
            }
            // Returning true consumes ACTION_DOWN. Without that, the view would not receive the
            // ACTION_UP or ACTION_CANCEL that cancels the countdown.
            true
        }

        // Arming asks first through GroupStateWarningDialogFragment when a selected group has
        // issues.
        binding!!.btnArmFull2.setOnClickListener(FragmentDialogClickListener(1, this))

        binding!!.btnArmPart2.setOnClickListener(ConfirmClickListener(this, 2))

        // Switches between selection mode and normal mode. setDynamicUi swaps checkboxes for gears
        // and relabels this button.
        binding!!.btnSwitchGroupMode.setOnClickListener {
            viewModel.isSwitchGroupState = !viewModel.isSwitchGroupState
            setDynamicUi()
        }

        // Proceeding starts the 10 s countdown that lifts the negative-balance block.
        binding!!.btnProceedBlocking.setOnClickListener(ActionClickListener3(this, 2))

        // Observed with viewLifecycleOwner, so the observation ends with the view.
        viewModel.isNeedToUpdate.observe(viewLifecycleOwner) {
            setDynamicUi()
        }

        // Rebuilds the cards when group image preferences change.
        disposables.add(
            CustomPreferencesPanelRepository
                .updates
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.contains(CustomPreferencesTypes.GroupImage) }
                .subscribeBy(
                    onNext = { refreshGroupModels() }
                )
        )

        // notify about failed session open operation
        disposables.add(
            PanelSessionManager.failedOpenPanelSession
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { openErrorPage(it.message) },
                    onNext = { openErrorPage(it) }
                )
        )

        viewModel.subscribeForInterruptedSession()

        // Redraws the screen on each panel-session open event.
        disposables.add(
            WebSocketSubscriptions
                .openPanelSessionOperation
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { setDynamicUi() }
        )

        // Must be set before onResume calls updateLocation.
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireContext())
    }

    /**
     * Looks the dialog up by its tag in the activity's fragment manager and adds it only if none
     * is showing, so several failed groups produce one dialog.
     */
    fun showFailedGroupCommandDialog(message: String?) {
        val fragment: Fragment? = activity?.supportFragmentManager
            ?.findFragmentByTag("FailedGroupCommandDialogFragment")
        if (fragment == null) {
            CommonStatesDialogFragment.commitWithAllowingStateLoss(
                FailedGroupCommandDialogFragment
                    .newInstance(description = message),
                activity?.supportFragmentManager, "FailedGroupCommandDialogFragment"
            )
        }
    }

    /**
     * Only the first reply from the subject matters. A successful reply completes silently, since
     * the group updates finish the operation; a failed reply or an error shows the failure dialog,
     * resets the operation state and refreshes the screen.
     */
    fun observeCommandResult(subject: Subject<WebSocketResponse>) {
        // take(1) comes before the filter, so a successful first reply ends the subscription and
        // later replies on the subject are ignored.
        val disp = subject.take(1)
            .filter(FailedResponseFilter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = MultiGroupErrorReset(this),
                onNext = MultiGroupResponseErrorHandler(this)
            )

        // Kept with the operation subscriptions and dropped with the view.
        operationDisposables.add(disp)
    }

    /**
     * Clears the card list and adds one model per repository group, in the repository's sorted
     * order, each built by buildGroupModel.
     */
    fun refreshGroupModels() {
        groupModels.clear()
        // The sorted order sets the card order.
        val allGroups = GroupsRepository.getSortedGroups()

        allGroups.forEach { group ->
            val names = GroupsRepository.getSortedGroups()
                .map { it.index }
            if (names.contains(group.index)) {
                groupModels.add(buildGroupModel(group))
            }
        }
    }

    /**
     * Recomputes the whole screen from the view model. It rebuilds the cards, resets every alpha
     * to enabled, then sets visibility and alpha per button, the English-only hints, the panic
     * manual, the blocking views, selection mode, spinners and backgrounds. Later steps override
     * earlier ones; for example, a lost connection sets 0.5 on every control at the end, whatever
     * enablement decided.
     */
    fun setDynamicUi() {
        refreshGroupModels()
        // reset UI states to default values
        binding!!.viewButtonsBackground.alpha = alphaEnabled
        // Resets the alphas so an earlier disabled or dimmed pass does not carry over.
        binding!!.btnArmFull2.alpha = alphaEnabled
        binding!!.btnArmPart2.alpha = alphaEnabled
        binding!!.btnPanic2.alpha = alphaEnabled
        binding!!.btnDisarm2.alpha = alphaEnabled
        binding!!.tvBlockingHint.alpha = alphaEnabled
        binding!!.tvPanicHint.alpha = alphaEnabled
        binding!!.tvArmFullHint.alpha = alphaEnabled
        binding!!.tvArmStayHint.alpha = alphaEnabled
        binding!!.tvDisarmHint.alpha = alphaEnabled

        // update UI
        binding!!.btnArmFull2.visibility = armFullVisibility()
        // Uses the same visibility helpers that the hints and log below use.
        binding!!.btnArmPart2.visibility = armPartVisibility()
        binding!!.btnPanic2.visibility = panicVisibility()
        binding!!.btnDisarm2.visibility = disarmVisibility()
        // Chosen from whether the view model allows the press.
        binding!!.btnArmFull2.alpha =
            if (viewModel.isPossibleToPressArmFull()) alphaEnabled
            else alphaDisabled
        binding!!.btnArmPart2.alpha =
            if (viewModel.isPossibleToPressArmPart()) alphaEnabled
            else alphaDisabled
        // Enabled unless selection mode is on with no group checked, and only when panic is
        // allowed (null counts as false) and the panel is available.
        binding!!.btnPanic2.alpha = (
                if (!(viewModel.isNoGroupsChecked() && viewModel.isSwitchGroupState) &&
                    (viewModel.getPanelState().panicButtonAllowed ?: false) &&
                    !viewModel.isPanelNotAvailableState()
                ) alphaEnabled
                else alphaDisabled
                )
        // Chosen from whether the view model allows a disarm press.
        binding!!.btnDisarm2.alpha = (
                if (viewModel.isPossibleToPressDisarm()) alphaEnabled
                else alphaDisabled
                )

        // The hint shows only when the button is VISIBLE and the current language is English.
        // Hints for the other buttons follow the same rule.
        binding!!.tvPanicHint.visibility = (
                if (
                    panicVisibility() != View.GONE &&
                    panicVisibility() == View.VISIBLE &&
                    context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN
                ) View.VISIBLE
                else View.GONE
                )
        // Same rule as the panic hint.
        binding!!.tvArmFullHint.visibility = (
                if (
                    armFullVisibility() != View.GONE &&
                    armFullVisibility() == View.VISIBLE &&
                    context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN
                ) View.VISIBLE
                else View.GONE
                )
        // Same rule.
        binding!!.tvArmStayHint.visibility = (
                if (
                    armPartVisibility() != View.GONE &&
                    armPartVisibility() == View.VISIBLE &&
                    context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN
                ) View.VISIBLE
                else View.GONE
                )
        // Same rule.
        binding!!.tvDisarmHint.visibility = (
                if (
                    disarmVisibility() != View.GONE &&
                    disarmVisibility() == View.VISIBLE &&
                    context?.let { LanguagesHelper.getCurrentLanguage(it) } == Languages.EN
                ) View.VISIBLE
                else View.GONE
                )

        // Read before the connection dimming below, so the log reflects enablement (1.0 or 0.15)
        // and not the 0.5 dim.
        val armState = if (armFullVisibility() == View.VISIBLE && binding!!.btnArmFull2.alpha == alphaEnabled)
            "enabled"
        else "disabled"
        val armPartState = if (armPartVisibility() == View.VISIBLE && binding!!.btnArmPart2.alpha == alphaEnabled)
            "enabled"
        else "disabled"
        val disarmState = if (disarmVisibility() == View.VISIBLE && binding!!.btnDisarm2.alpha == alphaEnabled)
            "enabled"
        else "disabled"
        val panicState = if (panicVisibility() == View.VISIBLE && binding!!.btnPanic2.alpha == alphaEnabled)
            "enabled"
        else "disabled"
        // Logs one line with the four button states.
        Log.i(
            LogTag.UIAction.name,
            "action: [$armState arm button, $armPartState arm stay button, $disarmState disarm button, $panicState panic button]"
        )

        // When the panel is unavailable and not blocked, the background is hidden. When it is
        // unavailable and blocked, the background keeps its earlier visibility.
        if (viewModel.isPanelNotAvailableState()) {
            if (!viewModel.isBlockedButtons())
                binding!!.viewButtonsBackground.visibility = View.GONE
        }

        // An available panel shows the background.
        if (!viewModel.isPanelNotAvailableState()) {
            binding!!.viewButtonsBackground.visibility = View.VISIBLE
        }

        // show panic manual
        val geofenceContext = getContext()
        // The panic manual is considered only when no geofence offer is pending, and is skipped
        // when panicButtonAllowed is null.
        if (geofenceContext != null && !Preferences(geofenceContext).shouldOfferGeofence()) {
            getContext()?.let { ctx ->
                viewModel.getPanelState().panicButtonAllowed?.let {
                    val preferences = Preferences(ctx)
                    val serial = viewModel.getPanel()?.serialNumberLong ?: 0L
                    // Allowed with the manual pending or panic previously revoked: the manual
                    // opens once and both flags are cleared. Not allowed: revoked is set to true.
                    // For example, false then true opens the manual on the later pass.
                    if (it && (preferences.shouldShowPanicManual(serial) || preferences.wasPanicButtonRevoked(serial))) {
                        FragmentManagementHelper.openFragment(
                            PanicButtonManualFragment(),
                            activity?.supportFragmentManager!!,
                            R.id.container
                        )
                        // Cleared so the manual is not opened again on the next redraw.
                        preferences.setShouldShowPanicManualDisabled(serial)
                        preferences.setPanicButtonWasRevoked(serial, false)
                    } else if (!it) {
                        // Records the revocation so a later grant shows the manual again.
                        preferences.setShouldShowPanicManualDisabled(serial)
                        preferences.setPanicButtonWasRevoked(serial, true)
                    }
                }
            }
        }

        // blocking
        val blockedButtons = viewModel.isBlockedButtons()
        // Blocked while removal runs: the time, hint and progress show. Blocked without removal:
        // the proceed button shows instead.
        val isBlockRemoving = viewModel.isBlockRemoving
        // blocking progress
        binding!!.tvBlockingTime.visibility =
            if (blockedButtons && isBlockRemoving) View.VISIBLE
            else View.GONE
        binding!!.tvBlockingTimeHint.visibility =
            if (blockedButtons && isBlockRemoving) View.VISIBLE
            else View.GONE
        binding!!.pbBlocking.visibility =
            if (blockedButtons && isBlockRemoving) View.VISIBLE
            else View.GONE
        // Applies the hint visibility rule.
        updateBlockingHintVisibility()
        // remove block button
        binding!!.btnProceedBlocking.visibility =
            if (blockedButtons && !isBlockRemoving) View.VISIBLE
            else View.GONE
        // Set only when blocked. The unavailable-panel text below is written later and wins when
        // both apply.
        if (blockedButtons) binding!!.tvBlockingHint.setText(R.string.features_info_blocked_panel_by_negative_balance)

        // not available
        val isNotAvailable = viewModel.isPanelNotAvailableState()
        // Applies the same visibility rule again.
        updateBlockingHintVisibility()
        if (isNotAvailable) {
            // The view model supplies the unavailable-panel text.
            binding!!.tvBlockingHint.text =
                viewModel.getLastActivePanelString()
        }

        // switch group
        val isSwitchGroupState = viewModel.isSwitchGroupState
        // The button reads Cancel in selection mode and Select otherwise.
        binding!!.btnSwitchGroupMode.setText(
            if (isSwitchGroupState)
                R.string.base_cancel
            else
                R.string.base_select
        )

        // The select-all checkbox replaces the title in selection mode.
        binding!!.chkbxAllGroups.visibility = (
                if (isSwitchGroupState) View.VISIBLE
                else View.GONE
                )
        binding!!.tvGroupTitle.visibility = (
                if (isSwitchGroupState) View.GONE
                else View.VISIBLE
                )
        // The listener is removed before isChecked is set. Otherwise this programmatic change
        // would run the select-all handler, overwrite the selection and call setDynamicUi again.
        binding!!.chkbxAllGroups.setOnCheckedChangeListener(null)
        // Checked when the view model reports every group checked.
        binding!!.chkbxAllGroups.isChecked = viewModel.isAllGroupsChecked()
        // Select-all writes the same value for every sorted group that has an index, then redraws.
        binding!!.chkbxAllGroups.setOnCheckedChangeListener { _, isChecked ->
            GroupsRepository.getSortedGroups().forEach { group ->
                group.index?.let { viewModel.selectedGroups[it] = isChecked }
            }
            setDynamicUi()
        }

        // Spinners hide only when the operation count is zero.
        if (!viewModel.isAnyOperationsLeft()) {
            binding!!.pbArmAway.visibility = View.GONE
            binding!!.pbArmPart.visibility = View.GONE
            binding!!.pbDisarm.visibility = View.GONE
        }

        // Button backgrounds, such as the green one set by armAway, go back to their defaults only
        // when no operation is current.
        if (!viewModel.isAnyCurrentOperation()) {
            binding!!.btnArmFull2.setBackgroundResource(
                R.drawable.ic_arm_full_dark
            )
            binding!!.btnArmPart2.setBackgroundResource(
                R.drawable.ic_arm_part_white
            )
            binding!!.btnDisarm2.setBackgroundResource(
                R.drawable.ic_disarm_full_dark
            )
        }

        // dim the controls while there is no connection to the panel
        if (!CachedSessionDataManager.isConnectedToPanel()) {
            // A lost panel connection dims every control to 0.5, overriding the enabled and
            // disabled alphas set above.
            binding!!.viewButtonsBackground.alpha = 0.5f
            binding!!.btnArmFull2.alpha = 0.5f
            binding!!.btnArmPart2.alpha = 0.5f
            binding!!.btnPanic2.alpha = 0.5f
            binding!!.btnDisarm2.alpha = 0.5f
            binding!!.tvBlockingHint.alpha = 0.5f
            binding!!.tvPanicHint.alpha = 0.5f
            binding!!.tvArmFullHint.alpha = 0.5f
            binding!!.tvArmStayHint.alpha = 0.5f
            binding!!.tvDisarmHint.alpha = 0.5f
        }
    }

    /**
     * Supplies the analytics scene declared in sceneLaunch.
     */
    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = sceneLaunch

    companion object {

        /**
         * setDynamicUi compares alpha against these exact values, so the alpha states and the
         * logged states depend on them.
         */
        const val alphaEnabled: Float = 1.0f
        const val alphaDisabled: Float = 0.15f

        /**
         * Reads the two string extras and removes them from the intent, so the same intent does
         * not apply them again. The values are stored in fields on the new instance; processState
         * reads the panel serial.
         */
        fun newInstance(intent: Intent?): MultiGroupControlFragment {
            val serial = intent?.getStringExtra("PanelSerial")
            val index = intent?.getStringExtra("GroupIndex")
            intent?.apply {
                removeExtra("PanelSerial")
                removeExtra("GroupIndex")
            }
            return MultiGroupControlFragment()
                .apply {
                    panelSerial = serial
                    groupIndexIntent = index
                }
        }

        // Reloads the panel list in coroutineScope; isRefreshing shows the pull indicator until
        // the request ends.
        fun refresh(
            coroutineScope: CoroutineScope,
            context: Context,
            isRefreshing: MutableState<Boolean>,
            fragment: MultiGroupControlFragment
        ) {
            // Launches loadPanels in the caller's scope and returns at once; the caller's
            // isRefreshing state is passed through to it.
            coroutineScope.launch { loadPanels(context, isRefreshing, fragment) }
        }
    }
}

// Draws a blurred circular shadow behind the content
private fun Modifier.shadowBehind(color: Color, blurRadius: Dp, offsetX: Dp, offsetY: Dp): Modifier =
    this.then(
        Modifier.drawBehind {
            // Draws directly on the canvas so a framework BlurMaskFilter can be attached to the
            // paint.
            drawIntoCanvas { canvas ->
                val paint = Paint()
                val frameworkPaint = paint.asFrameworkPaint()
                // The color is converted to ARGB for the framework paint.
                frameworkPaint.color = color.toArgb()
                // A zero radius draws a sharp circle with no blur filter.
                if (blurRadius != 0.dp) {
                    frameworkPaint.maskFilter = BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
                }
                // Centred in the element plus the offsets, with a radius of half the smaller side.
                // For a 62 dp square the radius is 31 dp.
                canvas.drawCircle(
                    Offset(size.width / 2 + offsetX.toPx(), size.height / 2 + offsetY.toPx()),
                    size.minDimension / 2,
                    paint
                )
            }
        }
    )
