/*
 * Binds an array of allowed users to rows that show name badges and icons, plus a rounded
 * background chosen by row position. A tapped row passes its user to onUserTap. UserViewHolder
 * supplies cached view references, and KeyFobRepository supplies the key fob variant for the icon.
 */
package org.dorbezo.ismcpro.presentation.useraccess

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.KeyFobRepository
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.KeyFob

class UserAdapter(
    private val users: Array<AllowedUser>,
    private val onUserTap: (AllowedUser) -> Unit
) : RecyclerView.Adapter<UserViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_access, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val user = users[position]
        holder.nameText.text = user.name
        holder.isOwnerLabel.visibility = if (user.isPanelOwner()) View.VISIBLE else View.GONE
        // The label shows only when the flag compares equal to false. Any other value hides it.
        holder.userManagement.visibility =
            if (user.userManagementDisabled == false) View.VISIBLE else View.GONE
        holder.pinImage.visibility = if (user.isPinPresent()) View.VISIBLE else View.GONE
        holder.keyFobImage.visibility = if (user.isKeyFobPresent()) View.VISIBLE else View.GONE
        // Finds the first fob whose name equals the user's name. If no fob matches, keyFobType is
        // null and the standard icon is used.
        val keyFob = KeyFobRepository.keyFobs.firstOrNull {it.name == user.name}
        val keyFobImageId = when (keyFob?.keyFobType) {
            KeyFob.KeyFobType.KeyFobStandard -> R.drawable.ic_key_fob_small
            KeyFob.KeyFobType.KeyFobPanic -> R.drawable.ic_key_fob_panic_small
            KeyFob.KeyFobType.KeyFob4B -> R.drawable.ic_key_fob_4b_small
            null -> R.drawable.ic_key_fob_small
        }
        holder.keyFobImage.setImageResource(keyFobImageId)
        holder.appImage.visibility =
            if (user.isEmailPresent() && user.mobileAppAllowed == true) View.VISIBLE else View.GONE
        // With three users, row 0 gets the top shape, row 1 the middle shape and row 2 the bottom
        // shape. A single user matches position 0 first, so that row gets the top shape.
        val backgroundResource = when (position) {
            0 -> R.drawable.round_blue_dark_user_access_top
            users.lastIndex -> R.drawable.round_blue_dark_user_access_bottom
            else -> R.drawable.round_blue_dark_user_access_all
        }
        holder.backgroundCard.setBackgroundResource(backgroundResource)
        // The divider is hidden only under the last row, so no line follows the final card.
        val dividerVisibility = if (users.lastIndex == position) View.GONE else View.VISIBLE
        holder.dividerView.visibility = dividerVisibility

        // The listener is replaced on every bind, so a recycled row reports the user it currently
        // shows.
        holder.itemView.setOnClickListener {
            onUserTap(user)
        }
    }

    override fun getItemCount() = users.size
}
