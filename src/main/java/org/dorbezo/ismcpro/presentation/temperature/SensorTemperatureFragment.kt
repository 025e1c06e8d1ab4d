/*
 * Shows the sensors that report a temperature, grouped by sensor group, in a list under its own
 * toolbar. onViewCreated installs the toolbar and an empty SensorTemperatureAdapter, then
 * subscribes to StatesRepository.anyDataSubscription. Each item that passes DifferentialFilter
 * rebuilds the list on the main thread through loadSensors and getSensorsListWithTemperature. The
 * binding and the subscription both live from view creation to onDestroyView, which disposes the
 * subscription before clearing the binding. Each resume also logs the screen for analytics.
 */
package org.dorbezo.ismcpro.presentation.temperature

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.data.SensorRepository
import org.dorbezo.ismcpro.data.StatesRepository
import org.dorbezo.ismcpro.databinding.FragmentSensorTemperatureBinding
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class SensorTemperatureFragment : Fragment(R.layout.fragment_sensor_temperature), AnalyzableScene {

    /**
     * Non-null only between onCreateView and onDestroyView; every use asserts it with !!.
     */
    private var binding: FragmentSensorTemperatureBinding? = null

    private lateinit var panelDisposable: Disposable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSensorTemperatureBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(this).get(SensorTemperatureViewModel::class.java)

        // Так-таки есть меню в этом фрагменте
        setHasOptionsMenu(true)

        binding!!.apply {
            setAppBar(tbrTemperature)

            // The list starts empty and is filled only when the data subscription emits an item
            // that passes the filter.
            sensorList.adapter = SensorTemperatureAdapter(listOf(), requireContext())

            // При любом изменении данных перезагружаем список датчиков
            panelDisposable = StatesRepository.anyDataSubscription
                    .filter(DifferentialFilter::differentialFilter)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = { loadSensors() })

        }
    }

    /**
     * Передаёт адаптеру датчики с температурой и перерисовывает список
     */
    private fun loadSensors() {
        val sensors = getSensorsListWithTemperature()
        // Safe cast: if another adapter is attached, the list is not updated.
        val adapter = binding!!.sensorList.adapter as? SensorTemperatureAdapter
        adapter?.listOfSensors = sensors
        adapter?.loadMapFromPrefs(requireContext())
        adapter?.notifyDataSetChanged()
    }

    /**
     * Собирает по группам датчики, сообщающие температуру, отсортированные по индексу датчика.
     * Группы без таких датчиков пропускаются.
     */
    private fun getSensorsListWithTemperature(): List<SensorListItem> {
        val result = mutableListOf<SensorListItem>()
        // Groups are visited in repository order, and a group without an index is looked up as -1.
        GroupsRepository.getSortedGroups().forEach { group ->
            val sensors = SensorRepository.getGroupNodes(group.index ?: -1)
                    .filter { it.temperature != null }
                    .map {
                        // Missing sensor and group indexes fall back to 0, and isNotActive comes
                        // from isSignalDisappeared.
                        TemperatureModel(
                                Localize.stateSourceName(requireContext(), it),
                                it.temperature ?: -128,
                                it.index ?: 0,
                                it.groupIndex ?: 0,
                                it.deviceCode,
                                it.isSignalDisappeared()
                        )
                    }
            if (sensors.isNotEmpty())
                result.add(SensorListItem(Localize.contactIDEventGroup(requireContext(), group), ArrayList(sensors)))
        }
        // Sorting happens per group after collection, so group order stays as given while sensors
        // with indexes 3, 1, 2 come out as 1, 2, 3.
        return result.map { item ->
            SensorListItem(item.groupName, item.sensorList.sortedBy { it.sensorIndex })
        }
    }

    /**
     * Метод для отклика на нажатие кнопки в ToolBar'е
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            (activity as? AppCompatActivity)?.onBackPressed()
        // Home triggers back navigation, yet the method still returns the superclass result rather
        // than true.
        return super.onOptionsItemSelected(item)
    }

    /**
     * При уничтожении [View] отписываемся от данных, отвязываем адаптер от [RecyclerView]
     * и очищаем [binding]
     */
    override fun onDestroyView() {
        // Disposing first stops loadSensors from running after binding becomes null.
        panelDisposable.dispose()
        binding!!.apply {
            sensorList.adapter = null
        }
        super.onDestroyView()
        binding = null
    }

    fun setAppBar(toolbar: Toolbar) {
        // The title is blanked, and only an AppCompatActivity host gets the toolbar as its action
        // bar with an up arrow.
        toolbar.title = ""
        (activity as? AppCompatActivity)?.apply {
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }


    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.TemperatureSensors

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen logs it again.
        logFirebaseAnalyticsEvent(requireContext())
    }
}
