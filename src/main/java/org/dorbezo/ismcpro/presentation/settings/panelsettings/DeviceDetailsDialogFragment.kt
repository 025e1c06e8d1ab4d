package org.dorbezo.ismcpro.presentation.settings.panelsettings

import android.os.CountDownTimer

class DeviceDetailsDialogFragment  {








    private class ActionCallbackAdapter(private val callback: () -> Unit) : () -> Unit {
        override fun invoke() {
            callback()
        }
    }

    /**
     * The interval equals the 1000 ms total, so ticks do nothing and onFinish clears
     * progressVisible once, one second after start.
     */
    private class HideProgressCountdown(
        private val fragment: DeviceDetailsDialogFragment
    ) : CountDownTimer(1000, 1000) {

        override fun onTick(ms: Long) {
            // do nothing
        }

        override fun onFinish() {
            fragment.progressVisible.value = false
        }
    }

}
