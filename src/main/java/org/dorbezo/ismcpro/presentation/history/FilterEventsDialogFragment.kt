/*
 * Lets the user choose which of four event categories to include. newInstance supplies the current
 * selection map and a callback. onViewCreated copies the map into filterOptions and mirrors it
 * onto the checkboxes, found by id. It disables and dims the confirm button while nothing is
 * checked. On confirm it passes a full category-to-boolean map to the callback and dismisses the
 * dialog.
 */
package org.dorbezo.ismcpro.presentation.history

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.DialogFilterEventsBinding
import org.dorbezo.ismcpro.model.RequestGetEvents.EventCategoriesEnum
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

class FilterEventsDialogFragment : BaseDialogFragment(R.layout.dialog_filter_events) {
    private val binding by viewBinding(DialogFilterEventsBinding::bind)
    /**
     * Set only through newInstance. It must be assigned before onViewCreated runs, or reading it
     * throws.
     */
    private lateinit var passedValues: Map<EventCategoriesEnum, Boolean>

    internal lateinit var actionOnFinish: ((Map<EventCategoriesEnum, Boolean>) -> Unit)

    /**
     * Links each category to its checkbox id. isChecked is working state: it is seeded from
     * passedValues, changed by the checkbox listeners and read to build the result.
     */
    internal val filterOptions: List<Values> = listOf(
        Values(EventCategoriesEnum.AlarmsRestores, R.id.chkbxAlarms),
        Values(EventCategoriesEnum.TroubleRestores, R.id.chkbxIssues),
        Values(EventCategoriesEnum.Service, R.id.chkbxRestores),
        Values(EventCategoriesEnum.ArmDisarm, R.id.chkbxArm),
    )

    data class Values(val filterOption: EventCategoriesEnum, val idButton: Int, var isChecked: Boolean = true)

    /**
     * False only when every option is unchecked. This value gates the confirm button.
     */
    fun anyOptionChecked(): Boolean {
        return filterOptions.any { it.isChecked }
    }

    companion object {
        fun newInstance(filterList: Map<EventCategoriesEnum, Boolean>,
                        actionOnFinish: (Map<EventCategoriesEnum, Boolean>) -> Unit): FilterEventsDialogFragment {

            return FilterEventsDialogFragment().apply {
                this.actionOnFinish = actionOnFinish
                passedValues = filterList
            }
        }
    }

    var compositeDisposable = CompositeDisposable()

    /**
     * The dialog is closed on every pause, for example when the app moves to the background.
     */
    override fun onPause() {
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filterOptions.forEach {
            val filterOption = it
            // Every category in filterOptions must be a key in passedValues. A missing key makes
            // error("") throw IllegalStateException.
            it.isChecked = passedValues[filterOption.filterOption] ?: error("")
        }
        filterOptions.forEach { option -> this.view?.findViewById<CheckBox>(option.idButton)?.let { button -> button.isChecked = option.isChecked } }
        // The button starts enabled, so only the all-unchecked case needs handling here. After
        // this, the listeners keep the button state current.
        if (anyOptionChecked().not()) {
            binding.btnEditFieldAction.isEnabled = false
            binding.btnEditFieldAction.alpha = 0.3f
        }
        binding.ivEditFieldClose.setOnClickListener { dismissAllowingStateLoss() }
        binding.btnEditFieldAction.setOnClickListener {
            // The result always holds all four categories. For example, with only Alarms and Arm
            // ticked it is {AlarmsRestores=true, TroubleRestores=false, Service=false,
            // ArmDisarm=true}.
            actionOnFinish.invoke(
                filterOptions.map {
                    Pair<EventCategoriesEnum, Boolean>(
                        it.filterOption,
                        it.isChecked
                    )
                }.toMap()
            )
            dismissAllowingStateLoss()
        }
        binding.includeBtnEditFieldCancel.setOnClickListener { dismissAllowingStateLoss() }
        filterOptions.forEach { filterOption ->
            this.view?.findViewById<CheckBox>(
                filterOption.idButton
            )?.let { button ->
                button.setOnCheckedChangeListener { compoundButton, isChecked ->
                    // The changed option is found by the id of the checkbox that fired
                    filterOptions.firstOrNull { it.idButton == compoundButton.id }?.isChecked = isChecked
                    // Recomputed after each toggle. Unchecking the last ticked box disables the
                    // button and sets its alpha to 0.3. Ticking any box restores it to 1.
                    val anyOptionChecked = anyOptionChecked()
                    binding.btnEditFieldAction.isEnabled = anyOptionChecked
                    binding.btnEditFieldAction.alpha = if (anyOptionChecked) 1f else 0.3f
                }
            }
        }
    }
}
