/*
 * Opens the info page for the monitoring company with its logo, or with the alarm-station icon
 * when no logo is present.
 */
package app.settings.actions

import android.graphics.drawable.Drawable

import androidx.core.content.res.ResourcesCompat

import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.presentation.settings.PreferencesHolderFragment

class OpenMonitoringCompanyInfoAction(
    val fragment: PreferencesHolderFragment,
) : () -> Unit
{
    override fun invoke() {
        // There is no null check here, unlike the base-company action: with no monitoring info,
        // the page opens with id -1 and the fallback icon.
        val id = fragment.viewModel.monitoringCompanyInfo.value?.id ?: -1L
        val drawable: Drawable? = fragment.viewModel.monitoringCompanyInfo.value?.logoAsDrawable
            ?: ResourcesCompat.getDrawable(
                fragment.resources,
                R.drawable.ic_alarm_station,
                null
            )
        fragment.openSoltaVoInfoPage(id, drawable)
    }
}
