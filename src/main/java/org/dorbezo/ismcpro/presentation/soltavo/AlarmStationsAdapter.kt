/*
 * Shows alarm stations in a RecyclerView, binding each row's name, role label, label colors and
 * logo, and attaching a click listener per row. add, addAll and clear change the backing list and
 * refresh every row. A logo comes from alarmStationsLogos when the station id is cached.
 * Otherwise, for stations flagged hasLogo, bind asks AuthorizedUser for a token through
 * AlarmLogoTokenHandler. requestLogo turns a token plus a station, holder and position into an
 * account-server request.
 */
package org.dorbezo.ismcpro.presentation.soltavo

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.soltavo.handlers.SoltaVoItemClickListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.Serializable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.RestApiServerConnectivityManager
import org.dorbezo.ismcpro.colorByResource
import org.dorbezo.ismcpro.model.SoltaVoLogoModel
import org.dorbezo.ismcpro.model.SoltaVoModel
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.utils.LanguagesHelper
import rxutils.renew

/**
 * actionOnSoltaVo receives the station and its logo drawable.
 */
class AlarmStationsAdapter(
    val actionOnSoltaVo: (SoltaVoModel, Drawable?) -> Unit
) : RecyclerView.Adapter<AlarmStationsAdapter.SoltaVoViewHolder>(), Serializable {

    /**
     * Views are looked up once per holder; the !! makes a layout lacking any of the three ids fail
     * at creation rather than during bind.
     */
    class SoltaVoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tvSoltaVoName)!!
        val logo: ImageView = view.findViewById<ImageView>(R.id.ivSoltaVoLogo)!!
        val type: TextView = view.findViewById<TextView>(R.id.tvSoltaVoType)!!
    }

    private val items = arrayListOf<SoltaVoModel>()
    /**
     * Decoded logos keyed by station id as Int; bind reads this map before requesting anything, so
     * a cached id never leads to a token request.
     */
    internal val alarmStationsLogos = mutableMapOf<Int, SoltaVoLogoModel>()
    private var disposables = CompositeDisposable()

    fun add(soltaVo: SoltaVoModel) {
        this.items.add(soltaVo)
        // A full refresh rebinds every visible row, and each uncached row whose station has a logo
        // asks for a token again.
        this.notifyDataSetChanged()
    }

    fun addAll(newAlarmStations: List<SoltaVoModel>) {
        this.items.addAll(newAlarmStations)
        this.notifyDataSetChanged()
    }

    fun getItem(position: Int) : SoltaVoModel = items[position]

    fun clearData() {
        items.clear()
    }

    fun clear() {
        this.items.clear()
        this.notifyDataSetChanged()
    }

    fun getSoltaVoImageView(soltaVoId: Double) {

    }

    override fun getItemCount(): Int = items.size

    // Requests the alarm station logo from the account server
    internal fun requestLogo(token: String, model: SoltaVoModel, holder: SoltaVoViewHolder, position: Int) {
        holder.itemView.context
        // The field is replaced with the result of renew before each request, and that composite
        // is the one handed to the request.
        disposables = disposables.renew()
        RestApiServerConnectivityManager.processAccountServerRequest(
            disposables,
            AlarmLogoFetcher(token, model),
            AlarmLogoResponseHandler(this, model, position),
            EmptyUnitCallbackOne
        )
    }

    override fun onBindViewHolder(holder: SoltaVoViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.name.text = LanguagesHelper.getSoltaVoName(context, item)
        // Reset to the default icon first so a recycled row never keeps the previous station's
        // logo when this one has none cached.
        holder.logo.setImageResource(R.drawable.ic_alarm_station)
        holder.type.text = context.getString(
            when (item.getRole) {
                SoltaVoModel.CompanyRole.SERVICE_COMPANY -> R.string.features_company_type_service
                SoltaVoModel.CompanyRole.MONITORING_COMPANY  -> R.string.features_company_type_monitoring
                else -> R.string.features_company_type_mixed
            }
        )
        holder.type.setBackgroundColor(
            context.colorByResource(R.color.companyTypeBackground)
        )
        holder.type.setTextColor(
            context.colorByResource(R.color.companyTypeForeground)
        )

        val id = item.id.toInt()

        // A cached logo is decoded again on every bind; clearColorFilter drops any color filter
        // from the newly set drawable.
        if (alarmStationsLogos.contains(id)) {
            alarmStationsLogos[id]!!.apply {
                holder.logo.setImageBitmap(imageToDecodedBitmap())
                holder.logo.drawable.clearColorFilter()
            }
        } else if (item.hasLogo) {
            AuthorizedUser.getToken(
                AlarmLogoTokenHandler(
                     this,
                    item, holder, position
                )
            )
        }

        // A new listener is made per bind and captures this position, which stays fixed until the
        // row is rebound.
        holder.itemView.setOnClickListener(
            SoltaVoItemClickListener(
                holder, this, position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoltaVoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_alarm_station, parent, false)
        return SoltaVoViewHolder(view)
    }
}
