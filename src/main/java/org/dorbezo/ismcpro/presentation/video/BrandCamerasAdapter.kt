/*
 * RecyclerView adapter that inflates camera_item rows and binds each one from a (number, camera)
 * pair. A Dahua Imou camera whose status is not Online gets a dimmed row with a coloured
 * no-connection line under its name, and no item click handler is set in that bind. Other rows are
 * shown at full opacity and forward item clicks. The settings icon forwards clicks on every row.
 */
package org.dorbezo.ismcpro.presentation.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.model.NamedCamera
import org.dorbezo.ismcpro.model.dahua.DahuaDeviceStatus
import org.dorbezo.ismcpro.model.dahua.DahuaImouCamera
import org.dorbezo.ismcpro.presentation.soltavo.getColoredSpannable

/**
 * Each pair's first value is the number passed back to both listeners; it is not the list
 * position.
 */
class BrandCamerasAdapter<T : NamedCamera>(
    private var camerasList: List<Pair<Int, T>>,// Пара: номер и NamedCamera
    private val onItemClickListener: (Int, T) -> Unit = { _, _ -> },
    private val onSettingsClickListener: (Int, T) -> Unit = { _, _ -> }
) :
    RecyclerView.Adapter<CameraViewHolder>() {
    // Replaces the list reference without diffing, so all rows rebind.
    fun updateData(cameras: List<Pair<Int, T>>) {
        camerasList = cameras
        notifyDataSetChanged() // Обновление данных в адаптере
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.camera_item, parent, false)
        return CameraViewHolder(view)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        val camera = camerasList[position].second
        val number = camerasList[position].first
        // Cameras that are not Imou always take the else branch, whatever their status.
        if (camera is DahuaImouCamera && camera.deviceStatus != DahuaDeviceStatus.Online) {
            val context = holder.itemView.context
            val deviceNameAndNote = "${camera.cameraName}\n${context.getString(R.string.base_no_connection_with_device)}"
            val note = context.getString(R.string.base_no_connection_with_device)
            holder.tvName.text = getColoredSpannable(deviceNameAndNote, note,
                colorByResource(context, R.color.transparent),
                colorByResource(context, R.color.orangeWarning))
            holder.tvName.alpha = 0.5f
            holder.ivCameraIcon.alpha = 0.5f
            holder.itemView.isClickable = false
        } else {
            // Alpha and clickability are reset here because holders can be recycled from dimmed
            // offline rows.
            holder.tvName.text = camera.cameraName
            holder.tvName.alpha = 1.0f
            holder.ivCameraIcon.alpha = 1.0f
            holder.itemView.isClickable = true
            holder.itemView.setOnClickListener { onItemClickListener(number, camera) }
        }
        holder.ivSettings.setOnClickListener { onSettingsClickListener(number, camera) }
    }

    override fun getItemCount(): Int = camerasList.size
}
