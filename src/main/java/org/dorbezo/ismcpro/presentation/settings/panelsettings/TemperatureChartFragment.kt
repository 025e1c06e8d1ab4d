/*
 * Shows one device's temperature history: a header for the device, a week/month/three-month
 * switch, the date span, a column chart scaled between the view model's min and max, and
 * min/average/max figures below. Choosing a range sets filterStartMillis and calls requestChart,
 * which asks TemperatureChartViewModel for readings from that start until now. receivedChartData
 * is observed through a TemperatureUpdatesCollector that is given this fragment, and the chart
 * draws from chartData plus the view model's state. The device comes from newInstance or, after
 * recreation, from JSON kept in the saved state. The gear in the top bar opens the sensor's range
 * editor unless some filtered group reports an active arm.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import app.panelsettings.callbacks.TemperatureUpdatesCollector
import com.google.gson.Gson
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import org.dorbezo.ismcpro.BaseComposeFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.presentation.settings.config.sensor.EditTemperatureRangesDialogFragment
import org.dorbezo.ismcpro.presentation.view.Chart
import org.dorbezo.ismcpro.style.bgGray
import org.dorbezo.ismcpro.style.black
import org.dorbezo.ismcpro.style.redSos
import org.dorbezo.ismcpro.style.specialBlue
import org.dorbezo.ismcpro.style.white
import org.dorbezo.ismcpro.style.yellowAccent

class TemperatureChartFragment : BaseComposeFragment() {

    /**
     * Assigned only in onViewCreated, so requestChart and anything in MainContent that reads the
     * view model must run after that; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TemperatureChartViewModel
    override val topBarEnabled: Boolean = true
    override val backButtonEnabled: Boolean = true
    override val titleRes: Int = R.string.base_entity_temperature

    /**
     * newInstance assigns this, and a recreated instance takes it back from its saved state.
     */
    lateinit var batteryItem: MutableState<BatteryInformationModel>
    /**
     * A snapshot state list, so adding or clearing points recomposes the chart. The fragment never
     * writes to it itself; it is public, and the fragment is handed to the collector that observes
     * receivedChartData.
     */
    val chartData = mutableStateListOf<ChartDataPoint>()
    /**
     * Starts at the week value to match selectedRangeState's initial 1. Neither field goes into
     * the saved state, so a recreated fragment comes back to the week range.
     */
    private var filterStartMillis = getWeekAgoEpochMilliseconds()
    private val selectedRangeState = mutableStateOf(1)

    fun requestChart() {
        // The end of the span is read from the clock on each call, so asking again for the same
        // range moves its end forward. A null serial is sent as owner -1.
        viewModel.requestTemperatureChart(
            ownerId = batteryItem.value.serial ?: -1L,
            timestampFrom = filterStartMillis,
            timestampTo = System.currentTimeMillis()
        )
    }

    @Composable
    override fun MainContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
        ) {
            BatteryItemView()
            TimestampRangesSwitch()
            CurrentRangeTitle()

            Divider(
                modifier = Modifier.padding(horizontal = 32.dp, vertical = 0.dp),
                color = bgGray,
                thickness = 1.dp,
                startIndent = 0.dp
            )

            // While a request runs, only the spinner shows. Its weight makes it take the space the
            // chart would use, which keeps the milestones pinned at the bottom.
            if (viewModel.isProcessing.value) {
                Column(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(64.dp),
                        color = white,
                        strokeWidth = 4.dp
                    )
                }
            } else {
                // The chart needs both no error and at least one point; otherwise the message
                // below fills the space. If data is present but a bound is null, an empty column
                // is drawn instead of the chart.
                if (!viewModel.errorHappened.value && chartData.isNotEmpty()) {
                    val context = LocalContext.current
                    val minTemp = viewModel.minTemp.value
                    val maxTemp = viewModel.maxTemp.value
                    // Both bounds are needed to scale the vertical axis. maxTemp is the top
                    // (maxValue) and minTemp the bottom (minValue).
                    if (minTemp != null && maxTemp != null) {
                        // Column marks use the unit-less label, a tapped column shows the full
                        // label with its unit, and all columns share the single gradient instance.
                        Chart(
                            modifier = Modifier.weight(1f),
                            valuesList = chartData,
                            maxValue = maxTemp,
                            minValue = minTemp,
                            columnDisplayMark = TemperatureLabelWithoutUnit(context),
                            columnOnCLickValue = TemperatureLabelFormatter(context),
                            columnStyle = GradientBrushProvider.instance
                        )
                    } else {
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) { }
                    }
                } else {
                    Column(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = stringResource(id = R.string.features_error_empty_block_user_list),
                            color = white,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }

            // Drawn in every state, including while loading or after an error, with whatever min,
            // average and max the view model holds at that moment.
            TemperatureMilestones(
                minTemp = viewModel.minTemp.value,
                averageTemp = viewModel.averageTemp.value,
                maxTemp = viewModel.maxTemp.value
            )
        }
    }

    @Composable
    override fun RightMenuItem() {
        // The whole top-bar slot is the click target, not just the gear image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    onClick = {
                        val isAnyArmActive =
                            GroupsRepository.getFilteredGroups().any { it.isAnyArmActive() }
                        if (isAnyArmActive) {
                            // Editing is refused while any filtered group has an active arm. The
                            // check runs at click time, so it reflects the groups' state at that
                            // moment.
                            showBlockedByArmDialog()
                        } else {
                            openTemperatureRangesConfigurationDialog()
                        }
                    }
                ),
            contentAlignment = Alignment.Center,
        ) {
            // backButtonEnabled is fixed to true in this class, so the gear always shows; the
            // click area exists either way.
            if (backButtonEnabled) {
                Image(
                    modifier = Modifier.fillMaxHeight(0.5f),
                    painter = painterResource(id = R.drawable.ic_gear_white),
                    contentDescription = "Edit temperature limits"
                )
            }
        }
    }

    private fun openTemperatureRangesConfigurationDialog() {
        // Sensors are matched by index, not by serial, and the first match is used. When no sensor
        // matches, the click does nothing.
        SensorRepository.sensors.find {
            it.index == batteryItem.value.index
        }?.let { sensor ->
            openDialogFragment(
                EditTemperatureRangesDialogFragment.newInstance(
                    sensor
                )
            )
        }
    }

    @Composable
    fun BatteryItemView() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(62.dp)
                .background(black)
                .padding(vertical = 16.dp, horizontal = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = batteryItem.value.deviceResource),
                    contentDescription = "Device"
                )

                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = batteryItem.value.deviceName,
                    color = white,
                    fontSize = 16.sp,
                )
            }

            // A null temperatureValues is shown as empty text.
            Text(
                text = batteryItem.value.temperatureValues ?: "",
                color = white,
                fontSize = 16.sp,
            )
        }
    }

    @Composable
    fun CurrentRangeTitle() {
        // Formats in the device locale. For example, a start on 3 March and today on 10 March give
        // "3 March - 10 March".
        val startDate = DateFormat.format("d MMMM", Date(filterStartMillis))
        val endDate = DateFormat.format("d MMMM", Date(System.currentTimeMillis()))
        val rangeString = "$startDate - $endDate"

        Text(
            modifier = Modifier
                .padding(horizontal = 32.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            text = rangeString,
            color = white,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Each value, null included, is passed to DeviceUtility.temperatureText as it is. The three
     * labels are fixed English words, not string resources.
     */
    @Composable
    fun TemperatureMilestones(minTemp: Int?, averageTemp: Int?, maxTemp: Int?) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = 20.dp)
                .padding(bottom = 32.dp)
                .padding(horizontal = 32.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "min",
                    color = specialBlue,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = DeviceUtility.temperatureText(context, minTemp),
                    color = white,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "average",
                    color = yellowAccent,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = DeviceUtility.temperatureText(context, averageTemp),
                    color = white,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "max",
                    color = redSos,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = DeviceUtility.temperatureText(context, maxTemp),
                    color = white,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    fun TimestampRangesSwitch() {
        // 1 = week, 2 = month, 3 = three months. Held in a fragment field; the chosen start is
        // stored separately in filterStartMillis.
        val selectedRange = selectedRangeState
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 32.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each option stores its number, recomputes the start from today and requests again.
            // Tapping the option that is already selected still sends a new request.
            CustomRadioButton(
                title = stringResource(id = R.string.features_chart_filter_week_title),
                checked = selectedRange.value == 1,
                onClick = {
                    selectedRange.value = 1
                    filterStartMillis = getWeekAgoEpochMilliseconds()
                    requestChart()
                },
            )

            CustomRadioButton(
                title = stringResource(id = R.string.features_chart_filter_month_title),
                checked = selectedRange.value == 2,
                onClick = {
                    selectedRange.value = 2
                    filterStartMillis = getMonthAgoEpochMilliseconds()
                    requestChart()
                },
            )

            CustomRadioButton(
                title = stringResource(id = R.string.features_chart_filter_three_months_title),
                checked = selectedRange.value == 3,
                onClick = {
                    selectedRange.value = 3
                    filterStartMillis = getThreeMonthsAgoEpochMilliseconds()
                    requestChart()
                },
            )
        }
    }

    /**
     * Takes the date one week before today in the system zone, turns it into epoch days and
     * multiplies by 86,400,000 ms. The result is midnight UTC of that date; for example, epoch day
     * 19000 gives 1,641,600,000,000. The arithmetic stays in Long because the epoch day is a Long.
     */
    private fun getWeekAgoEpochMilliseconds(): Long {
        val weekAgo = LocalDate.now(ZoneId.systemDefault())
            .minusWeeks(1)
            .toEpochDay()
        return weekAgo * 24 * 60 * 60 * 1000
    }

    /**
     * Same conversion, one calendar month back. java.time clamps the day, so 31 March gives the
     * last day of February.
     */
    private fun getMonthAgoEpochMilliseconds(): Long {
        val weekAgo = LocalDate.now(ZoneId.systemDefault())
            .minusMonths(1)
            .toEpochDay()
        return weekAgo * 24 * 60 * 60 * 1000
    }

    /**
     * Three calendar months back, with the same clamping; for example, 31 May gives 28 or 29
     * February.
     */
    private fun getThreeMonthsAgoEpochMilliseconds(): Long {
        val weekAgo = LocalDate.now(ZoneId.systemDefault())
            .minusMonths(3)
            .toEpochDay()
        return weekAgo * 24 * 60 * 60 * 1000
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // batteryItem is restored only when a saved copy exists. On first creation it must already
        // have been set by newInstance, or the first read of batteryItem throws.
        savedInstanceState?.getString("battery_item")?.let {
            batteryItem = mutableStateOf(Gson().fromJson(it, BatteryInformationModel::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the item as Gson JSON under the key that onCreate reads. The model has to survive
        // a Gson round trip for the header and the requested serial to match after recreation.
        outState.putString("battery_item", Gson().toJson(batteryItem.value))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) scopes the view model to the fragment, so the same instance
        // survives configuration changes while the view is rebuilt.
        viewModel = ViewModelProvider(this)[TemperatureChartViewModel::class.java]
        // receivedChartData is the only view model source observed here. isProcessing,
        // errorHappened and the temperature states are read directly while composing.
        viewModel.receivedChartData.observeExtension(
            this,
            TemperatureUpdatesCollector(this)
        )

        // The first load uses whatever range is current. This runs on every view creation, so
        // coming back to the fragment fetches again.
        requestChart()
    }

    companion object {

        /**
         * Sets batteryItem, which the saved state keeps. Wrapping it in state lets item changes
         * recompose the header.
         */
        fun newInstance(batteryItem: BatteryInformationModel): TemperatureChartFragment {
            val out = TemperatureChartFragment()
            out.batteryItem = mutableStateOf(batteryItem)
            return out
        }

    }

}
