/*
 * Sends the splash activity to its PIN page whatever Boolean it receives.
 */
package app.ui.handlers

import org.dorbezo.ismcpro.presentation.SplashActivity

class SplashActivityPinCallback(private val activity: SplashActivity) :
    (Boolean) -> Unit
    {

        override fun invoke(p1: Boolean) {
            activity.passToPinPage()
        }

    }
