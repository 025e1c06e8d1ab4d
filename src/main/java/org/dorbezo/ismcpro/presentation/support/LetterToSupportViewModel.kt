/*
 * Collects a support message, enables sending once it is long enough, and builds an email intent
 * from it. The screen passes each new text to requestMessageDeliveryApproval, which stores it in
 * message and updates canSend. createEmailIntent later reads that stored message and appends the
 * device details, so the letter carries whatever text was passed in last.
 */
package org.dorbezo.ismcpro.presentation.support

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.PanelSingleRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.presentation.Localize

class LetterToSupportViewModel(application: Application) : AndroidViewModel(application) {
	companion object {
		/**
		 * Shortest message, in characters, for which canSend can become true.
		 */
		const val MINIMUM_MESSAGE_LENGTH = 70
		val SUPPORT_EMAIL_ADDRESSES =
			arrayOf("developer@vendor.example", "support@vendor.example")
	}

	var message = ""
	val canSend = MutableLiveData(false)

	val context: Context
		get() = getApplication()

	/**
	 * A null soltaVoEmails sends the letter to SUPPORT_EMAIL_ADDRESSES. The body is the
	 * user's message, a blank line, then panel, app and phone details, one per line.
	 */
	fun createEmailIntent(soltaVoEmails: Array<String>? = null): Intent {
		val panel = PanelsRepository.selectedPanel
		// With no selected panel, the serial is built from 0L.
		val panelSerialStr = Localize.buildSerial12Hex(panel?.serialNumberLong ?: 0L)
		val panelSerialString =
			"${context.getString(R.string.features_panel_serial_number)}: $panelSerialStr"
		// The firmware version is read from PanelSingleRepository, not from the selected panel
		// that supplies the serial.
		val firmwareVersion =
			"${context.getString(R.string.features_panel_firmware_version)}: v.${PanelSingleRepository.panel.version}"
		val applicationVersion =
			context.getString(R.string.features_application_version, "7940")
		val phoneType =
			context.getString(R.string.features_phone_version, Build.MANUFACTURER + " " + Build.MODEL)
		val phoneOsVersion =
			context.getString(R.string.features_phone_os_version, Build.VERSION.RELEASE)

		// ACTION_SENDTO with a bare mailto: URI limits the choice of apps to email apps, and the
		// recipients travel in EXTRA_EMAIL.
		return Intent(Intent.ACTION_SENDTO).apply {
			data = Uri.parse("mailto:")

			putExtra(
				Intent.EXTRA_EMAIL,
				soltaVoEmails ?: SUPPORT_EMAIL_ADDRESSES
			)

			putExtra(
				Intent.EXTRA_SUBJECT,
				context.getString(R.string.features_email_subject)
			)

			putExtra(
				Intent.EXTRA_TEXT,
				StringBuilder(message)
					.append("\n\n")
					.append(panelSerialString)
					.append("\n")
					.append(firmwareVersion)
					.append("\n")
					.append(applicationVersion)
					.append("\n")
					.append(phoneType)
					.append("\n")
					.append(phoneOsVersion)
					.toString()
			)
		}
	}

	fun requestMessageDeliveryApproval(text: String) {
		message = text
		// For example, a 69-character text leaves canSend false and a 70-character one sets it
		// true, unless the text is exactly the string "null".
		canSend.value = (text != "null") && (message.length >= MINIMUM_MESSAGE_LENGTH)
	}
}
