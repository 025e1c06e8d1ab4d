/*
 * Builds a settings screen that lists the selected panel's devices with their battery, signal,
 * tamper and temperature details, grouped under headers. The companion's builder functions turn
 * state from singleton repositories into BatteryInformationModel rows. collectBatteryItems puts
 * those rows and the GroupInformationModel headers into one untyped list, which
 * PanelItemComparator sorts before PanelDevicesAdapter shows it. onViewCreated must install the
 * adapter before setDynamicUi runs, because setDynamicUi only pushes new data into the existing
 * adapter and reruns on each isNeedToUpdate signal from the view model. Tapping a row opens
 * DeviceDetailsDialogFragment for that row.
 */
package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.DeviceCode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.KeyFobRepository
import org.dorbezo.ismcpro.data.KeyboardRepository
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.data.RelayRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.UserRepository
import org.dorbezo.ismcpro.data.ValveRepository
import org.dorbezo.ismcpro.databinding.PanelDevicesFragmentBinding
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.KeyFob
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.model.panelState.KeyboardPanelStates
import org.dorbezo.ismcpro.model.panelState.PanelPanelStates
import org.dorbezo.ismcpro.model.panelState.RelayPanelStates
import org.dorbezo.ismcpro.model.panelState.SensorPanelStates
import org.dorbezo.ismcpro.model.panelState.ValvePanelStates
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.history.events.DeviceUtility
import org.dorbezo.ismcpro.utils.CodesMapping
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch
import org.dorbezo.ismcpro.utils.supportFragmentManager
import org.dorbezo.ismcpro.utils.viewBinding
import app.panelsettings.callbacks.PanelItemComparator

class PanelDevicesFragment : Fragment(R.layout.panel_devices_fragment), AnalyzableScene {
    private lateinit var viewModel: PanelDevicesViewModel
    /**
     * Analytics scene reported through sceneInfo for AnalyzableScene.
     */
    private val sceneLaunch = FirebaseAnalyticsSceneLaunch.SensorsAndKeyfobs
    private val binding by viewBinding(PanelDevicesFragmentBinding::bind)
    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = sceneLaunch

    /**
     * Read again from PanelSingleRepository on every access, so each rebuild sees the panel's
     * current state; its isActive() gates the isActive flag of each non-panel row.
     */
    val panelState: PanelPanelStates
        get() = PanelSingleRepository.panel

    /**
     * Commits with state loss allowed, so a tap that arrives after the fragment's state was saved
     * still shows the dialog instead of throwing, though the dialog may not survive a restore.
     */
    fun actionOnBatteryItemClick(model: BatteryInformationModel) {
        val fragment = DeviceDetailsDialogFragment.newInstance(model)
        CommonStatesDialogFragment.commitWithAllowingStateLoss(fragment, supportFragmentManager)
    }

    /**
     * Appends the rows first, then the headers. Rows carry a groupIndex that pairs them with a
     * header: real group indices for sensors and keyboards, and the fixed keys -1 relay, -2 valve,
     * -3 key fob and -4 panel for the rest.
     */
    private fun collectBatteryItems(context: Context, output: ArrayList<Any>) {
        val list = ArrayList<BatteryInformationModel>()
        list.add(buildPanelBattery(context))
        list.addAll(KeyboardRepository.keyboards.map { buildKeyboardBattery(context, it, panelState) })
        val groups = ArrayList<BatteryInformationModel>()
        // Sensor rows go into their own list so the group filter below can prune them before they
        // join the output, and so the header filter can see which sensor groups survived.
        groups.addAll(SensorRepository.sensors.map { buildSensorBattery(context, it, panelState) })
        // Without access to all groups only sensors of allowed groups are shown
        if (findCurrentUser()?.isAllGroupsAllowed() != true) {
            // findCurrentUser is looked up again for each sensor. If no user matches, the
            // null-safe chain yields false and every sensor row is dropped.
            groups.filter {
                findCurrentUser()?.groupsAllowed?.contains(it.groupIndex) ?: false
            }.also {
                groups.clear()
                groups.addAll(it)
            }
        }
        list.addAll(groups)
        list.addAll(KeyFobRepository.keyFobs.map { buildKeyFobsBattery(context, it, panelState) })
        list.addAll(RelayRepository.relays.map { buildRelayBattery(context, it, panelState) })
        list.addAll(ValveRepository.valves.map { buildValveBattery(context, it, panelState) })
        val groupInformation = ArrayList<GroupInformationModel>()
        // Only groups with at least one shown sensor or keyboard row get a header. A keyboard's
        // row sits under its lowest group.
        val realGroups = GroupsRepository.getSortedGroups().filter { group: GroupPanelStates ->
            val id = group.index ?: -1
            (SensorRepository.groupSensors(id).isNotEmpty() && groups.any { it.groupIndex == (group.index ?: 0) }) ||
                KeyboardRepository.groupKeyboards(id).any { it.getGroupIndexBelong() == id }
        }
        // A group gets a header if SensorRepository lists sensors for it and at least one kept
        // sensor row has its index, or if one of its keyboards reports it as its own group. For
        // example, a group whose sensors were all filtered out and that has no such keyboard gets
        // no header. The header title comes from Localize.contactIDEventGroup, and its key is
        // group.index, with null mapped to 0.
        groupInformation.addAll(realGroups.map { GroupInformationModel(Localize.contactIDEventGroup(context, it), it.index ?: 0) })
        // These fixed keys equal the groupIndex that buildRelayBattery, buildValveBattery,
        // buildKeyFobsBattery and buildPanelBattery put on their rows, so each header matches its
        // rows.
        val relay = GroupInformationModel(getString(R.string.features_events_relay), -1)
        val valve = GroupInformationModel(getString(R.string.base_entity_valve), -2)
        val keyFob = GroupInformationModel(getString(R.string.base_entity_key_fobs), -3)
        val panel = GroupInformationModel(Localize.panelName(context, PanelSingleRepository.panel), -4)
        // The panel header is always added because the panel row is always present. The other
        // fixed headers are added only when their repository has entries, so an empty section
        // never gets a header.
        groupInformation.add(panel)
        if (KeyFobRepository.keyFobs.isNotEmpty()) groupInformation.add(keyFob)
        if (RelayRepository.relays.isNotEmpty()) groupInformation.add(relay)
        if (ValveRepository.valves.isNotEmpty()) groupInformation.add(valve)
        // Both callers sort the combined list with PanelItemComparator, so the final order of
        // headers and rows is decided there, not by this order of insertion.
        output.addAll(list)
        output.addAll(groupInformation)
    }

    override fun onResume() {
        super.onResume()
        // Logs the analytics scene on every resume, not just on first creation.
        logFirebaseAnalyticsEvent(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.ivBackArrow.setOnClickListener { requireActivity().onBackPressed() }
        val context = requireContext()
        val batteryItems = ArrayList<Any>()
        collectBatteryItems(context, batteryItems)
        // Sorting is needed to bring headers and rows into display order, because
        // collectBatteryItems leaves all headers after all rows.
        batteryItems.sortWith(PanelItemComparator())
        binding.rvBattery.run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            // The adapter takes ownership of this list; a row tap passes its
            // BatteryInformationModel to actionOnBatteryItemClick.
            adapter = PanelDevicesAdapter(batteryItems) { actionOnBatteryItemClick(it) }
        }
        // Scoped to this fragment, so the same view model is reused across configuration changes.
        viewModel = ViewModelProvider(this).get(PanelDevicesViewModel::class.java)
        // Rebuilds the list once right after the adapter is installed, then again on each
        // isNeedToUpdate emission observed with the view's lifecycle owner.
        setDynamicUi()
        viewModel.isNeedToUpdate.observeExtension(viewLifecycleOwner) { setDynamicUi() }
        ViewCompat.setNestedScrollingEnabled(binding.rvBattery, false)
    }

    fun setDynamicUi() {
        // Returns without touching the UI when the fragment has no context, that is, when it is
        // detached.
        val context = context ?: return
        val batteryItems = ArrayList<Any>()
        collectBatteryItems(context, batteryItems)
        // Rebuilds the whole list rather than patching rows, then hands it to the adapter that
        // onViewCreated installed; the cast fails if that adapter is not yet set.
        batteryItems.sortWith(PanelItemComparator())
        (binding.rvBattery.adapter as PanelDevicesAdapter).updateData(batteryItems)
    }

    companion object {

        fun newInstance(accountPanelData: AccountPanelData?): Fragment = PanelDevicesFragment()

        /**
         * Runs with PanelSingleRepository as receiver, so panel is the repository's current panel.
         * The title uses the selected account panel's name, which may be null. index -1 and
         * groupIndex -4 put the row under the panel header. Power is present whenever the panel
         * does not report it absent, and the row has no signal or temperature data.
         */
        fun buildPanelBattery(context: Context): BatteryInformationModel = PanelSingleRepository.run {
            val accountPanelData = PanelsRepository.selectedPanel
            return BatteryInformationModel(
                deviceName = Localize.buildPanelTitle(context, accountPanelData?.name),
                batteryResource = SettingsMapping.getBatteryImage(panel.batteryCapacity),
                batteryValue = formatBatteryText(context, panel.batteryCapacity),
                deviceResource = R.drawable.pro,
                isActive = panel.isActive(),
                index = -1,
                groupIndex = -4,
                isPowerPresent = !panel.isPowerAbsent(),
                signalLevel = null,
                signalResource = null,
                tamperResource = CodesMapping.imageTamper(panel.tamper),
                temperatureResource = null,
                temperatureValues = null,
                repositoryType = RepositoryType.Panel,
                serial = panel.serial,
                isPanel = true
            )
        }

        fun buildValveBattery(context: Context, it: ValvePanelStates, panelState: PanelPanelStates): BatteryInformationModel = it.run {
            // isActive is true only when the SRD signal has not disappeared and the panel itself
            // is active. Battery fields are filled only when the device code is DeviceCode.Valve.
            // A tamper icon is shown for that code or whenever a tamper value is reported.
            val signalLevel = !DeviceUtility.isSignalDisappeared(srdLevel)
            return BatteryInformationModel(
                deviceName = Localize.stateSourceName(context, it),
                batteryResource = if (getDeviceCode() == DeviceCode.Valve) SettingsMapping.getBatteryImage(batteryCapacity) else null,
                batteryValue = if (getDeviceCode() == DeviceCode.Valve) formatBatteryText(context, batteryCapacity) else null,
                deviceResource = SettingsMapping.getDeviceImage(getDeviceCode()),
                isActive = signalLevel && panelState.isActive(),
                index = index ?: 0,
                isPowerPresent = true,
                tamperResource = if (getDeviceCode() == DeviceCode.Valve || tamper != null) CodesMapping.imageTamper(tamper) else null,
                signalResource = CodesMapping.imageSignalSrd(srdLevel),
                signalLevel = formatSrdLevel(srdLevel),
                temperatureResource = null,
                temperatureValues = null,
                repositoryType = RepositoryType.Valve,
                serial = serial,
                deviceCode = getDeviceCode(),
                currentPower = currentPower,
                currentVoltage = currentVoltage,
                energyConsumption = energyConsumption,
                closedStateImage = null,
                groupIndex = -2
            )
        }

        fun buildRelayBattery(context: Context, it: RelayPanelStates, panelState: PanelPanelStates): BatteryInformationModel = it.run {
            // Same signal and tamper rules as valves. Battery fields are filled only when the
            // device code is DeviceCode.Valve and stay null otherwise. This row also gets a
            // closed-state image from isClosed(), and groupIndex -1 puts it under the relay
            // header.
            val signalLevel = !DeviceUtility.isSignalDisappeared(srdLevel)
            return BatteryInformationModel(
                deviceName = Localize.stateSourceName(context, it),
                batteryResource = if (getDeviceCode() == DeviceCode.Valve) SettingsMapping.getBatteryImage(batteryCapacity) else null,
                batteryValue = if (getDeviceCode() == DeviceCode.Valve) formatBatteryText(context, batteryCapacity) else null,
                deviceResource = SettingsMapping.getDeviceImage(getDeviceCode()),
                isActive = signalLevel && panelState.isActive(),
                index = index ?: 0,
                isPowerPresent = true,
                tamperResource = if (getDeviceCode() == DeviceCode.Valve || tamper != null) CodesMapping.imageTamper(tamper) else null,
                signalResource = CodesMapping.imageSignalSrd(srdLevel),
                signalLevel = formatSrdLevel(srdLevel),
                temperatureResource = null,
                temperatureValues = null,
                repositoryType = RepositoryType.Relay,
                serial = serial,
                deviceCode = getDeviceCode(),
                currentPower = currentPower,
                currentVoltage = currentVoltage,
                energyConsumption = energyConsumption,
                closedStateImage = CodesMapping.closedStateDrawableRes(isClosed()),
                groupIndex = -1
            )
        }

        fun buildKeyboardBattery(context: Context, it: KeyboardPanelStates, panelState: PanelPanelStates): BatteryInformationModel = it.run {
            // groupIndex comes from getGroupIndexBelong(), the same value the header filter
            // checks, so the keyboard row lands under a group that got a header. Battery and
            // tamper are always shown.
            val signalLevel = !DeviceUtility.isSignalDisappeared(srdLevel)
            return BatteryInformationModel(
                deviceName = Localize.stateSourceName(context, it),
                batteryResource = SettingsMapping.getBatteryImage(batteryCapacity),
                batteryValue = formatBatteryText(context, batteryCapacity),
                deviceResource = SettingsMapping.getDeviceImage(getDeviceCode()),
                isActive = signalLevel && panelState.isActive(),
                index = index ?: 0,
                groupIndex = getGroupIndexBelong(),
                isPowerPresent = true,
                signalLevel = formatSrdLevel(srdLevel),
                signalResource = CodesMapping.imageSignalSrd(srdLevel),
                tamperResource = CodesMapping.imageTamper(tamper),
                temperatureResource = null,
                temperatureValues = null,
                repositoryType = RepositoryType.Keyboard,
                serial = serial,
                deviceCode = getDeviceCode()
            )
        }

        fun buildSensorBattery(context: Context, state: SensorPanelStates, panelState: PanelPanelStates): BatteryInformationModel = state.run {
            // A null groupIndex becomes 0. The tamper icon appears only when a tamper value
            // exists. The temperature icon and text both use the reading converted with toInt(),
            // and both stay null without a reading.
            val signalLevel = !DeviceUtility.isSignalDisappeared(srdLevel)
            return BatteryInformationModel(
                deviceName = Localize.stateSourceName(context, state),
                batteryResource = SettingsMapping.getBatteryImage(batteryCapacity),
                batteryValue = formatBatteryText(context, batteryCapacity),
                deviceResource = SettingsMapping.getDeviceImage(deviceCode),
                isActive = signalLevel && panelState.isActive(),
                index = index ?: 0,
                groupIndex = groupIndex ?: 0,
                isPowerPresent = true,
                signalLevel = formatSrdLevel(srdLevel),
                signalResource = CodesMapping.imageSignalSrd(srdLevel),
                tamperResource = if ( tamper != null) CodesMapping.imageTamper(tamper) else null,
                repositoryType = RepositoryType.Sensor,
                serial = serial,
                deviceCode = deviceCode,
                isBypassed = isBypassed(),
                temperatureResource = temperature?.let { SettingsMapping.temperatureIcon(it.toInt()) },
                temperatureValues = temperature?.let { DeviceUtility.temperatureText(context, it.toInt()) }
            )
        }

        fun buildKeyFobsBattery(context: Context, it: KeyFob, panelState: PanelPanelStates): BatteryInformationModel = it.run {

            // Picks the image by fob type; any type other than the two listed gets the generic key
            // fob image.
            val image = when (keyFobType) {
                KeyFob.KeyFobType.KeyFob4B -> R.drawable.keyfob_4b
                KeyFob.KeyFobType.KeyFobPanic -> R.drawable.ic_key_button_panic
                else -> R.drawable.keyfob
            }
            // Uses the stored name, with the localized source name as fallback. Key fobs have no
            // signal data, so isActive follows only the panel's state, and groupIndex -3 puts the
            // row under the key fob header.
            return BatteryInformationModel(
                deviceName = name ?: Localize.stateSourceName(context, it),
                batteryResource = SettingsMapping.getBatteryImage(batteryCapacity),
                batteryValue = formatBatteryText(context, batteryCapacity),
                deviceResource = image,
                isActive = panelState.isActive(),
                index = index ?: 0,
                groupIndex = -3,
                isPowerPresent = true,
                signalLevel = null,
                signalResource = null,
                tamperResource = null,
                temperatureResource = null,
                temperatureValues = null,
                repositoryType = RepositoryType.KeyFob,
                serial = serial
            )
        }

        /**
         * Returns the first repository user whose email equals the authorized user's email,
         * ignoring case, or null when none matches.
         */
        private fun findCurrentUser(): AllowedUser? {
            val repositoryUser = UserRepository.users.firstOrNull { repositoryUser ->
                repositoryUser.email.equals(AuthorizedUser.email, ignoreCase = true)
            }
            return repositoryUser
        }

        /**
         * Turns null, -128 and -127 into an empty string and prints any other level as is, for
         * example -70 becomes "-70".
         */
        private fun formatSrdLevel(value: Int?) = if (value != null && value != -128 && value != -127) "$value" else ""

        /**
         * For example, 85 becomes "85%", and null becomes the localized no-data text.
         */
        private fun formatBatteryText(context: Context, value: Int?) = if (value != null) "$value%" else context.getString(R.string.features_no_data)
    }
}
