/*
 * Shows a list of switches for choosing which groups a user may access. Position 0 is a "select
 * all" row, and each later position shows one entry of filteredGroups. Switch states live in
 * selectedValues, keyed by group index, with key 0 standing for the select-all row; the
 * constructor fills it from the user's permissions. Toggling select-all rewrites every group's
 * entry, calls changesNotifier and then queues a redraw of all rows on the main thread. Each group
 * row's switch hands its changes to GroupCheckedChangeListener, together with this adapter and
 * that row's group.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.useraccess.callbacks.GroupCheckedChangeListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.panelState.GroupPanelStates
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class UserAccessGroupsAdapter(
    val user: AllowedUser,
    val filteredGroups: List<GroupPanelStates>,
    val changesNotifier: () -> Unit
) : RecyclerView.Adapter<UserAccessGroupViewHolder>() {

    var selectedValues: MutableMap<Int, Boolean> = mutableMapOf()

    init {
        // The select-all entry starts on only when the user already has all groups allowed.
        selectedValues[0] = user.isAllGroupsAllowed()
        for (i in filteredGroups) {
            val index = i.index ?: -1
            // A group starts on if the user has all groups allowed or groupsAllowed lists its
            // index; a null groupsAllowed leaves it off, and a null group index is stored under
            // -1.
            selectedValues[index] = user.isAllGroupsAllowed() || user.groupsAllowed?.contains(i.index) ?: false
        }
    }

    fun subscribeToChanges() {
        // Queues one notifyDataSetChanged on the main thread, so every row, including this one, is
        // redrawn after the listener has run rather than inside it.
        Observable.just(true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy {
                notifyDataSetChanged()
            }
    }

    override fun onBindViewHolder(holder: UserAccessGroupViewHolder, position: Int) {
        if (position == 0) {
            // The row is hidden only when the signed-in user lacks all-groups access; it still
            // counts as position 0.
            if (AuthorizedUser.currentUserInfo?.isAllGroupsAllowed() != true) {
                holder.itemView.visibility = View.GONE
            } else {
                holder.nameText.setText(R.string.base_select_all)
                // A missing entry shows as checked.
                holder.switch.isChecked = selectedValues[0] ?: true
                holder.topLineImage.visibility = View.GONE
                holder.bottomLineImage.visibility = View.GONE
                holder.cardView.setBackgroundResource(R.drawable.card_top_radius_5)
                holder.switch.setOnCheckedChangeListener { _, isChecked ->
                    selectedValues[0] = isChecked
                    if (isChecked) {
                        for (i in filteredGroups.indices) {
                            val res = filteredGroups[i]
                            // A group with a null index is keyed by its position plus one here, so
                            // the third group would be written under 3.
                            selectedValues[res.index ?: i + 1] = true
                        }
                    } else {
                        for (i in filteredGroups.indices) {
                            val res = filteredGroups[i]
                            selectedValues[res.index ?: i + 1] = false
                        }
                    }
                    changesNotifier()
                    subscribeToChanges()
                }
                // The switch can only be toggled while the panel allows user management.
                holder.switch.isEnabled = PanelSingleRepository.panel.isEnabledUserManagement()
            }
        } else {
            val context = holder.itemView.context
            // Position 1 shows filteredGroups[0], because position 0 is the select-all row.
            val currentPanel = filteredGroups[position - 1]
            val index = currentPanel.index ?: -1
            holder.nameText.text = Localize.contactIDEventGroup(context, currentPanel)
            holder.switch.isChecked = selectedValues[index] ?: true
            holder.topLineImage.visibility = if (AuthorizedUser.currentUserInfo?.isAllGroupsAllowed() == true) View.VISIBLE else View.GONE
            holder.bottomLineImage.visibility = View.GONE
            // With select-all shown and 3 groups, positions 1 and 2 get no rounded corners and
            // position 3 gets rounded bottom corners. Without select-all, position 1 gets rounded
            // top corners, or all corners if it is the only group.
            holder.cardView.setBackgroundResource(
                when (position){
                    1 -> if (AuthorizedUser.currentUserInfo?.isAllGroupsAllowed() == true) {
                        if (filteredGroups.size == 1) R.drawable.card_bottom_radius_5 else R.drawable.card_no_radius
                    } else {
                        if (filteredGroups.size == 1) R.drawable.card_all_radius_5 else R.drawable.card_top_radius_5
                    }
                    filteredGroups.size -> R.drawable.card_bottom_radius_5
                    else -> R.drawable.card_no_radius
                }
            )
            holder.switch.isEnabled = PanelSingleRepository.panel.isEnabledUserManagement()
            holder.switch.setOnCheckedChangeListener(GroupCheckedChangeListener(this, currentPanel))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserAccessGroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_edit_field_switch, parent, false)
        return UserAccessGroupViewHolder(view)
    }

    override fun getItemCount(): Int {
        // One extra row for select-all, which is counted even when that row is hidden.
        return filteredGroups.size + 1
    }
}
