/*
 * Raises the splash view above its siblings and then hands the provider to the final exit
 * listener, packaged as a Runnable so it can run later.
 */
package app.splash

import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashExitRunnable(private val viewProvider: SplashScreenViewProvider, private val finalListener: SplashScreen.OnExitAnimationListener) : Runnable {
    override fun run() {
        viewProvider.view.bringToFront()
        finalListener.onSplashScreenExit(viewProvider!!)
    }
}
