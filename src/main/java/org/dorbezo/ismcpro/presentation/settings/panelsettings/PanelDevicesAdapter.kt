package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.colorByResource

/**
 * Rows are a mixed list of BatteryInformationModel and GroupInformationModel; clicks are reported
 * only for battery rows.
 */
class PanelDevicesAdapter(
    private var items: List<Any>,
    val actionOnClick: (deviceInfo: BatteryInformationModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Views are recycled, so both branches reset tint and alpha. Otherwise a grey,
     * half-transparent icon from an inactive row would carry over to an active one.
     */
    private fun applyActiveState(isActive: Boolean, imageView: ImageView) {
        if (isActive) {
            imageView.imageTintList = null
            imageView.alpha = 1f
        } else {
            imageView.imageTintList = ColorStateList.valueOf(
                imageView.context.colorByResource(R.color.greyFilter)
            )
            imageView.alpha = 0.5f
        }
    }


    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, so onCreateViewHolder can switch on it directly.
        // The match is on the exact class, so subclasses fall to the battery layout.
        return when (items[position].javaClass) {
            BatteryInformationModel::class.java -> R.layout.item_battery
            GroupInformationModel::class.java -> R.layout.item_group
            else -> R.layout.item_battery
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.javaClass) {
            BatteryItemViewHolder::class.java -> {
                // The neighbours decide which card corners are rounded, so a run of consecutive
                // battery rows looks like one card.
                val nextPosition = position + 1
                val isNextVisible =
                    (if (items.size > nextPosition) items[nextPosition] else null) is BatteryInformationModel
                val previousPosition = position - 1
                // The row at position 0 has no previous neighbour, so it always gets a rounded
                // top.
                val isPreviousVisible =
                    (if (previousPosition < 0) null else items[previousPosition]) is BatteryInformationModel
                val item = items[position] as BatteryInformationModel
                holder as BatteryItemViewHolder
                // Bypass image
                holder.bypassImage.visibility =
                    if (item.isBypassed == true) View.VISIBLE else View.GONE

                // Battery image and value
                if (item.batteryResource == null) {
                    holder.batteryImage.visibility = View.GONE
                    holder.batteryText.visibility = View.GONE
                } else {
                    holder.batteryImage.visibility = View.VISIBLE
                    holder.batteryText.visibility = View.VISIBLE
                    holder.batteryImage.setImageResource(item.batteryResource)
                    holder.batteryText.text = item.batteryValue
                }

                // Tamper, temperature, signal, closed state image active state
                applyActiveState(item.isActive, holder.tamperImage)
                // The active state is applied before the visibility checks below, so hidden icons
                // are styled too.
                applyActiveState(item.isActive, holder.temperatureImage)
                applyActiveState(item.isActive, holder.signalImage)
                applyActiveState(item.isActive, holder.closedStateImage)

                // Battery image tint and alpha
                if (item.isActive) {
                    // Only the active branch clears the tint; the inactive branch changes alpha
                    // only.
                    holder.batteryImage.imageTintList = null
                    holder.batteryImage.alpha = 1f
                } else {
                    holder.batteryImage.alpha = 0.5f
                }

                // Device image and name
                holder.deviceImage.setImageResource(item.deviceResource)
                holder.deviceText.text = item.deviceName

                // Power no image visibility
                holder.powerNoImage.visibility =
                    if (item.isPowerPresent) View.GONE else View.VISIBLE

                // Signal image and text
                if (item.signalResource == null) {
                    holder.signalImage.visibility = View.GONE
                } else {
                    holder.signalImage.setImageResource(item.signalResource)
                    holder.signalImage.visibility = View.VISIBLE
                }
                // The signal text is set even when the signal icon is hidden.
                holder.signalText.text = item.signalLevel


                // Tamper image visibility
                if (item.tamperResource == null) holder.tamperImage.visibility = View.GONE
                else {
                    holder.tamperImage.setImageResource(item.tamperResource)
                    holder.tamperImage.visibility = View.VISIBLE
                }

                // Temperature image and text
                if (item.temperatureResource == null) {
                    holder.temperatureImage.visibility = View.GONE
                    holder.temperatureText.visibility = View.GONE
                } else {
                    holder.temperatureImage.setImageResource(item.temperatureResource)
                    holder.temperatureImage.visibility = View.VISIBLE
                    holder.temperatureText.visibility = View.VISIBLE
                    holder.temperatureText.text = item.temperatureValues
                }

                // Closed state image visibility
                if (item.closedStateImage != null) {
                    holder.closedStateImage.setImageResource(item.closedStateImage)
                    holder.closedStateImage.visibility = View.VISIBLE
                } else {
                    holder.closedStateImage.visibility = View.GONE
                }

                // Card background resource
                val cardResource = if (isPreviousVisible) {
                    if (isNextVisible) R.drawable.card_no_radius
                    else R.drawable.card_bottom_radius_5
                } else {
                    if (isNextVisible) R.drawable.card_top_radius_5
                    else R.drawable.card_all_radius_5
                }
                holder.cardBackground.setBackgroundResource(cardResource)

                // Item view click listener
                holder.itemView.setOnClickListener { actionOnClick(item) }
            }
            // Group
            GroupItemViewHolder::class.java -> {
                val item = items[position] as GroupInformationModel
                holder as GroupItemViewHolder
                holder.nameText.text = item.name
            }
        }
    }

    // This method creates different RecyclerView.ViewHolder objects based on the item view type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a view holder based on the view type and inflate the layout from XML
        return when (viewType) {
            // viewType is the layout id returned by getItemViewType.
            R.layout.item_battery -> {
                // When viewType is battery
                BatteryItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        /* resource = */ R.layout.item_battery, /* root = */ parent,
                        /* attachToRoot = */ false
                    )
                )
            }

            R.layout.item_group -> {
                // When viewType is group
                GroupItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        /* resource = */ R.layout.item_group, /* root = */ parent,
                        /* attachToRoot = */ false
                    )
                )
            }

            else -> {
                // Use battery view holder as the default
                BatteryItemViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        /* resource = */ R.layout.item_battery, /* root = */ parent,
                        /* attachToRoot = */ false
                    )
                )
            }
        }
    }

    // This method is used to update data in the adapter
    fun updateData(items: List<Any>) {
        // The list reference is stored as given. A full refresh is needed because each row's card
        // shape depends on its neighbours.
        this.items = items // Set new data
        notifyDataSetChanged() // Notify the adapter that data has changed
    }

    // This method returns the number of items in the data set
    override fun getItemCount(): Int = items.size
}
