/*
 * Decides whether to show the alarm signal, based on the stored time of the last panic command.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import java.util.Date
import org.dorbezo.ismcpro.presentation.Preferences

object PanicUtils {

    fun isShouldShowAlarmSignal(context: Context): Boolean {
        val timeStample = Preferences(context).timeStampOfPanicCommand
        var isNeedShowSignal = true
        timeStample?.let {
            val currentTime = Date().time

            // Within 120,000 ms of the stamp, the signal is hidden; a stamp 10,000 ms old gives
            // false. With no stamp, the result stays true.
            if (currentTime - it <= 120 * 1000) {
                isNeedShowSignal = false
            }
        }
        return isNeedShowSignal
    }
}
