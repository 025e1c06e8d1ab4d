/*
 * Shows one row per sensor group, filling each row with radio-button views built in code, one per
 * sensor. groupKeySensorValue holds one selected sensor per group, loaded from preferences for the
 * current login and panel. It decides which button starts checked, and actionOnSensorSelect
 * updates both the map and the stored preferences. modelsByViewId links each generated view id
 * back to its model, so click handling and unSelectAllInGroup can find a button's group and
 * sensor.
 */
package org.dorbezo.ismcpro.presentation.temperature

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.model.TemperatureStorageModel
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.settings.panelsettings.SettingsMapping
import org.dorbezo.ismcpro.presentation.view.TemperatureRadioButton

class SensorTemperatureAdapter(
	var listOfSensors: List<SensorListItem>,
	context: Context
) : RecyclerView.Adapter<SensorTemperatureAdapter.TemperatureViewHolder>() {

	/**
	 * Filled in onBindViewHolder for every button it creates and shared by all holders; a holder's
	 * old ids are removed before it is rebound.
	 */
	private val modelsByViewId = mutableMapOf<Int, TemperatureModel>()
	/**
	 * Maps group index to selected sensor index. It is set in init, so it is ready before any
	 * bind.
	 */
	private lateinit var groupKeySensorValue: MutableMap<Int, Int>

	init {
		loadMapFromPrefs(context)
	}

	/**
	 * Загрузка сохраненной из преференсов мапы селектнутых датчиков.
	 * */
	fun loadMapFromPrefs(context: Context) {
		val preferences = Preferences(context)
		// Falls back to an empty map when nothing is stored for this login and panel.
		groupKeySensorValue =
			preferences.userLogin.login.run {
				preferences.temperatures.getCurrentStorageModel(
					this,
					PanelsRepository.selectedPanel?.serialNumberLong
				)
			}?.groupAndSensor ?: mutableMapOf()
	}

	// Marks the sensor as selected in its group and persists the choice for the current user and panel.
	fun actionOnSensorSelect(context: Context, viewId: Int, holder: TemperatureViewHolder) {
		// An id with no model falls back to group 0 and sensor 0.
		val groupIndex = modelsByViewId[viewId]?.groupIndex ?: 0
		val sensorIndex = modelsByViewId[viewId]?.sensorIndex ?: 0

		holder.groupRoot.findViewById<TemperatureRadioButton>(viewId)?.checkRadioButton()

		val preferences = Preferences(context)
		val temperatures = preferences.temperatures
		val login = preferences.userLogin.login
		val serialNumber = PanelsRepository.selectedPanel?.serialNumberLong
		val currentStorageModel = temperatures.getCurrentStorageModel(login, serialNumber)
		// The first selection for this login and panel creates the stored model, using an empty
		// login or serial -1 when either is missing.
		if (currentStorageModel == null) {
			val storageModel = TemperatureStorageModel(login ?: "", serialNumber ?: -1L, mutableMapOf())
			storageModel.addNewPair(groupIndex, sensorIndex)
			temperatures.addMember(storageModel)
		} else {
			currentStorageModel.addNewPair(groupIndex, sensorIndex)
		}
		// Keeps the in-memory map in step with preferences, so later binds check the same button.
		groupKeySensorValue[groupIndex] = sensorIndex
		preferences.saveTemperatures(temperatures)
	}

	fun unSelectAllInGroup(holder: TemperatureViewHolder, groupIndex: Int) {
		// findViewById returns null for ids outside this groupRoot, so entries from other holders
		// are skipped.
		modelsByViewId.filter { it.value.groupIndex == groupIndex }.forEach { (viewId, _) ->
			holder.groupRoot.findViewById<TemperatureRadioButton>(viewId)?.unCheckRadioButton()
		}
	}

	override fun onBindViewHolder(holder: TemperatureViewHolder, position: Int) {
		val context = holder.itemView.context
		val listItem = listOfSensors[position]

		holder.groupNameText.text = listItem.groupName

		var previousViewId = holder.groupRoot.id

		// Removing the old children's ids first stops recycled holders from leaving stale entries
		// in modelsByViewId.
		for (i in 0 until holder.groupRoot.childCount) modelsByViewId.remove(holder.groupRoot.getChildAt(i).id)
		holder.groupRoot.removeAllViews()
		listItem.sensorList.forEachIndexed { index, model ->
			val view = TemperatureRadioButton(context).apply {
				// A generated id is needed because ConstraintSet refers to views only by id.
				id = View.generateViewId()
			}
			holder.groupRoot.addView(view)

			view.setDescription(Localize.temperatureFormatted(context, model.temperature))
			view.setName(model.name ?: "")

			if (model.isNotActive) {
				view.setTextColorResource(R.color.greyFilter)
				view.setDescriptionColorResource(R.color.greyFilter)
				view.setImageAlpha(0.5f)
			}

			view.setSensorImage(SettingsMapping.getDeviceImage(model.deviceCode))

			// Cloning the layout each time keeps the constraints of buttons added earlier in this
			// loop.
			ConstraintSet().apply {
				clone(holder.groupRoot)

				connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
				connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
				constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)

				// The first button hangs from the top of groupRoot and each later one from the
				// bottom of the one before it. With sensors A, B and C, A sits at the top, B under
				// A and C under B, each after the item margin.
				connect(view.id, ConstraintSet.TOP, previousViewId, if (index == 0) ConstraintSet.TOP else ConstraintSet.BOTTOM)
				setMargin(view.id, ConstraintSet.TOP, context.resources.getDimensionPixelSize(R.dimen.temperature_item_margin))
			}.applyTo(holder.groupRoot)

			modelsByViewId[view.id] = model
			val groupIndex = model.groupIndex
			val sensorIndex = model.sensorIndex
			if (groupKeySensorValue[groupIndex] == sensorIndex) {
				view.checkRadioButton()
			}

			view.setRadioButtonAction(TemperatureItemClickListener(this, holder, model, context))

			previousViewId = view.id
		}
	}

	override fun onCreateViewHolder(
		group: ViewGroup,
		viewType: Int
	): SensorTemperatureAdapter.TemperatureViewHolder {

		// attachToRoot is false because RecyclerView adds the item view itself.
		val v = LayoutInflater.from(group.context)
			.inflate(R.layout.sensor_list_item, group, false)

		return TemperatureViewHolder(v)
	}

	override fun getItemCount(): Int {
		return listOfSensors.size
	}

	inner class TemperatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val groupNameText: TextView = itemView.findViewById<TextView>(R.id.group_name)!!
		val groupRoot: ConstraintLayout = itemView.findViewById<ConstraintLayout>(R.id.clSensors)!!
	}
}
