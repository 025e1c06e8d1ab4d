/*
 * Handles the platform splash screen's exit on the activity by updating the window from the theme
 * and resetting the decor view, then wraps the splash view in a SplashScreenViewProvider for the
 * androidx listener.
 */
package app.splash

import android.app.Activity
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.window.SplashScreenView
import androidx.core.splashscreen.ThemeUtils
import androidx.core.splashscreen.SplashScreenViewProvider

// Reapplies the theme's system bar attributes to the window before handing the view to the exit listener.
class SplashExitListener(
    private val mImpl: androidx.core.splashscreen.SplashScreen.Impl31,
    private val mExitAnimationListener: androidx.core.splashscreen.SplashScreen.OnExitAnimationListener
) :
    android.window.SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(view: SplashScreenView) {
        val activity: Activity = mImpl.a
        // One TypedValue is reused for every lookup: each successful resolveAttribute overwrites
        // it, and a false return leaves that window property as it was.
        val typedValue = TypedValue()
        val theme: Resources.Theme = activity.theme
        val w: Window = activity.getWindow()
        if (theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true)) {
            w.setStatusBarColor(typedValue.data)
        }
        if (theme.resolveAttribute(android.R.attr.navigationBarColor, typedValue, true)) {
            w.setNavigationBarColor(typedValue.data)
        }
        if (theme.resolveAttribute(android.R.attr.windowDrawsSystemBarBackgrounds, typedValue, true)) {
            // A Boolean theme attribute resolves to nonzero data when true, so a nonzero value
            // adds the flag and zero clears it.
            if (typedValue.data != 0) {
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        if (theme.resolveAttribute(android.R.attr.enforceNavigationBarContrast, typedValue, true)) {
            w.setNavigationBarContrastEnforced(typedValue.data != 0)
        }
        if (theme.resolveAttribute(android.R.attr.enforceStatusBarContrast, typedValue, true)) {
            w.setStatusBarContrastEnforced(typedValue.data != 0)
        }
        val decorView: ViewGroup = w.getDecorView() as ViewGroup
        // This runs after the colors and flags are set, so the theme's light or dark bar
        // appearance is applied on top of them.
        ThemeUtils.Api31.applyThemesSystemBarAppearance(theme, decorView, typedValue)
        // No hierarchy change listener on the decor view fires from here on.
        decorView.setOnHierarchyChangeListener(null)
        w.setDecorFitsSystemWindows(mImpl.j)
        // The listener is called only after every window change above, so it sees the final window
        // state.
        mExitAnimationListener.onSplashScreenExit(SplashScreenViewProvider(view, activity))
    }
}
