/*
 * Picks display texts for SoltaVoModel and AccountPanelData. A non-blank value is used as is; a
 * null or blank value is replaced by a default. It also maps the device locale's language to a
 * Languages entry.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import java.util.Locale
import org.dorbezo.ismcpro.model.AccountPanelData
import org.dorbezo.ismcpro.model.SoltaVoModel

object LanguagesHelper {
    /**
     * Reads only the first configured locale and compares its language code with each entry's
     * value. For example, "uk" gives UK, while "de" or no locale at all gives null.
     */
    fun getCurrentLanguage(context: Context): Languages? {
        val locales: LocaleListCompat = ConfigurationCompat.getLocales(context.resources.configuration)
        val locale: Locale? = locales[0]
        val languageTags = locale?.language
        val languages = Languages.values()

        var currentLocale: Languages? = null
        for (it in languages) {
            if (it.value == languageTags) {
                currentLocale = it
                break
            }
        }
        return currentLocale
    }

    fun getSoltaVoDescription(context: Context, soltaVo: SoltaVoModel): String {
        getCurrentLanguage(context)
        val description = soltaVo.description

        // A description that is null, empty or only whitespace falls back to the model's default
        // description.
        return if (description != null && !description.isBlank()) {
            description
        } else {
            soltaVo.getDefaultDescription()
        }
    }

    /**
     * For panel data, a blank description falls back to defaultSoltaVoName, not to a default
     * description.
     */
    fun getSoltaVoDescription(context: Context, panelData: AccountPanelData): String {
        getCurrentLanguage(context)
        val description = panelData.defaultSoltaVoDescription

        return if (description != null && !description.isBlank()) {
            description
        } else {
            panelData.defaultSoltaVoName
        }
    }

    fun getSoltaVoName(context: Context, soltaVo: SoltaVoModel): String {
        getCurrentLanguage(context)
        val name = soltaVo.name

        // A name that is null or blank falls back to the model's default name.
        return if (name != null && !name.isBlank()) {
            name
        } else {
            soltaVo.getDefaultName()
        }
    }

    fun getSoltaVoName(context: Context, panelData: AccountPanelData): String {
        getCurrentLanguage(context)
        val name = panelData.soltaVoName

        // A blank soltaVoName falls back to defaultSoltaVoName.
        return if (name != null && !name.isBlank()) {
            name
        } else {
            panelData.defaultSoltaVoName
        }
    }
}
