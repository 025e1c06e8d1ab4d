/*
 * Launch screen that restores the saved session and sends the user to the next screen. onCreate
 * installs the splash, sets up notification channels, locale and server from Preferences, then
 * either reauthorizes the stored user or opens login at once. The token callbacks make
 * SplashViewModel set one of its LiveData flags, and each flag's observer starts the matching
 * activity.
 */
package org.dorbezo.ismcpro.presentation

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.cloud.notifications.PushNotificationsService
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.basic.AuthorizedActivity
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.login.LoginActivity
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity
import org.dorbezo.ismcpro.presentation.mainactivity.NoInternetActivity
import org.dorbezo.ismcpro.presentation.protection.PinActivity
import org.dorbezo.ismcpro.utils.LocaleHelper
import org.dorbezo.ismcpro.utils.PasswordCrypt

@SuppressLint("CustomSplashScreen")
class SplashActivity : AuthorizedActivity() {

    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate for the splash screen library to
        // switch away from the splash theme correctly.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val seekingDynamicLinkResult = intent.data
        Log.i("DYNAMIC_LINK_TAG", "Seeking dynamic link, result: $seekingDynamicLinkResult")

        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)
        // Notification channels exist only from API 26 (O), so older versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PushNotificationsService.Channels.configureChannels(this)
        }

        LocaleHelper.setLocale(applicationContext.resources)
        val prefs = Preferences(this)
        // The server is chosen from the saved type before the stored user is reauthorized below.
        ServerInfo.switchServer(applicationContext, prefs.serverType)

        if (viewModel.isUserSaved(prefs)) {
            // The password kept in Preferences goes through PasswordCrypt.encryptPassword before
            // AuthorizedUser is initialized.
            AuthorizedUser.init(prefs.login, PasswordCrypt.encryptPassword(prefs.password))
            // Success routes by security state (PIN or main screen), and failure goes to
            // processIssueWithUserInfo, which chooses login or the no-internet page.
            AuthorizedUser.getToken({ viewModel.processSecurityState() }, { viewModel.processIssueWithUserInfo() })
        } else {
            // With no saved credentials, CLEAR_TASK clears this activity's task, so the splash is
            // not left on the back stack.
            startActivity(
                Intent(applicationContext, LoginActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }

        // LiveData keeps its latest value, so a flag set by the callbacks above before these
        // observers are attached is still stored.
        observeExtension(viewModel.loginPage, this, { passToLoginActivity() })
        observeExtension(viewModel.mainPage, this, { passToMainActivity() })
        observeExtension(viewModel.pinPage, this, { passToPinPage() })
        observeExtension(viewModel.noInternetConnection, this, { openNoInternetPage() })

        val basePrefs = Preferences(baseContext)
        // The stored version name is compared with a fixed literal. When they differ, the cache
        // directory is deleted and the literal is saved, so this runs again only if the literal
        // changes.
        if (basePrefs.versionName != "7940-1258") {
            val cache = baseContext.cacheDir
            cache.deleteRecursively()
            basePrefs.saveVersionName("7940-1258")
        }
    }

    /**
     * Marks the user as offline and routes by security state without requesting a token.
     */
    private fun launchInOfflineMode() {
        AuthorizedUser.setOfflineMode(true)
        viewModel.processSecurityState()
    }

    private fun openNoInternetPage() {
        startActivity(
            Intent(applicationContext, NoInternetActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    private fun passToLoginActivity() {
        startActivity(
            Intent(applicationContext, LoginActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    private fun passToMainActivity() {
        startActivity(
            Intent(applicationContext, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        // finish removes the splash, so pressing Back from MainActivity does not return here.
        finish()
    }

    internal fun passToPinPage() {
        val pinIntent = Intent(applicationContext, PinActivity::class.java)
        pinIntent.putExtra("PASS_TO_THE_MAIN_MENU", true)
        pinIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(pinIntent)
        finish()
    }
}
