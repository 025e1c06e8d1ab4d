/*
 * Shows a titled list of option labels. of() puts the labels and a map from label to callback into
 * plain fields. The adapter reports which label was tapped, and the dialog dismisses itself before
 * it looks that label up in the map. The close icon dismisses the dialog without picking a label.
 */
package org.dorbezo.ismcpro.presentation.video.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.CameraAdditionDfBinding
import org.dorbezo.ismcpro.databinding.CameraTypeRvItemBinding
import org.dorbezo.ismcpro.presentation.basic.BaseDialogFragment
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Lists the camera types that can be added. Picking one closes the dialog and runs the callback
 * stored under that option's label.
 */
class CameraAdditionDialogFragment : BaseDialogFragment(R.layout.camera_addition_df) {
    private val binding by viewBinding(CameraAdditionDfBinding::bind)

    private var options: List<String> = emptyList()
    private var callbacks: Map<String, () -> Unit> = emptyMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = getString(R.string.features_camera_addition_title)
        binding.ivCloseImage.setOnClickListener { handleViewClick(this, it) }
        binding.rvTypes.layoutManager = LinearLayoutManager(requireContext())
        // The adapter receives the list as it stands when the view is created, so of() must set
        // options before the dialog is shown.
        binding.rvTypes.adapter = CameraTypesAdapter(options) { option ->
            dismissAllowingStateLoss()
            // Dismissal is requested first, so the callback can open another dialog or screen. A
            // label with no entry in callbacks only closes the dialog.
            callbacks[option]?.invoke()
        }
    }

    private class CameraTypesAdapter(
        private val options: List<String>,
        private val onSelected: (String) -> Unit
    ) : RecyclerView.Adapter<CameraTypesAdapter.TypeViewHolder>() {

        class TypeViewHolder(val binding: CameraTypeRvItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder =
            TypeViewHolder(CameraTypeRvItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            val option = options[position]
            holder.binding.tvCameraType.text = option
            /**
             * The listener captures the label of this binding, so a recycled holder gets a new
             * listener for its new label each time it is bound.
             */
            holder.binding.root.setOnClickListener { onSelected(option) }
        }

        override fun getItemCount(): Int = options.size
    }

    companion object {
        /**
         * Callbacks are keyed by label, so duplicate labels share one callback, and a label
         * missing from the map makes a row that only closes the dialog.
         */
        fun of(options: List<String>, callbacks: Map<String, () -> Unit>): CameraAdditionDialogFragment =
            CameraAdditionDialogFragment().also {
                it.options = options
                it.callbacks = callbacks
            }

        /**
         * The close icon: the dialog goes away and no type is picked.
         */
        fun handleViewClick(fragment: CameraAdditionDialogFragment, view: View?) {
            // dismissAllowingStateLoss lets the close work even after the host has saved its
            // state.
            fragment.dismissAllowingStateLoss()
        }
    }
}
