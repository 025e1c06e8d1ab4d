/*
 * Gates entry with either a biometric prompt or a PIN dialog. onCreate reads the pass-to-main-menu
 * flag, then shows a BiometricPrompt only if the device supports weak or strong biometrics and the
 * preference enables them; otherwise it opens the LoginRegular PIN dialog. The prompt's success
 * action and the dialog's completion both lead to passFurther, while the prompt's fail action
 * falls back to the PIN dialog. The prompt's executor is kept so that onDestroy can shut it down.
 */
package org.dorbezo.ismcpro.presentation.protection

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.ActivityPinBinding
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.mainactivity.MainActivity

class PinActivity : AppCompatActivity() {

    companion object {
        /**
         * Key of the boolean extra that decides whether passFurther opens MainActivity.
         */
        const val passToMainMenu = "PASS_TO_THE_MAIN_MENU"
    }

    var passToMainMenuFlag = false

    private var biometricExecutor: ExecutorService? = null

    /**
     * NONE is used because the binding is only touched from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityPinBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Missing extras or a missing key both mean false.
        passToMainMenuFlag = intent.extras?.getBoolean(passToMainMenu) ?: false


        val biometricManager = BiometricManager.from(baseContext)

        // Every status other than BIOMETRIC_SUCCESS ends as false; the explicit error branches
        // give the same result as else.
        val isAvailableBiometry = when (biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK or Authenticators.BIOMETRIC_STRONG)) {
            BiometricManager.BIOMETRIC_SUCCESS -> true
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> false
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> false
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> false
            else -> false
        }
        // A null preference counts as biometry disabled.
        val isEnabledBiometry = Preferences(applicationContext).isEnabledBiometry() ?: false

        if (isAvailableBiometry && isEnabledBiometry) {
            // BiometricPrompt runs its callbacks on this executor, so they arrive off the main
            // thread.
            val executor = Executors.newSingleThreadExecutor()
            biometricExecutor = executor
            val biometricPrompt = BiometricPrompt(
                this,
                executor,
                BiometricPromptCallbackImpl(actionOnSuccess = { passFurther() }, actionOnFail = { showPinDialog() })
            )

            val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.features_biometric_sign_in))
                .setNegativeButtonText(getString(R.string.base_cancel))
                .build()

            biometricPrompt.authenticate(promptInfo)
        } else showPinDialog()
    }

    override fun onDestroy() {
        biometricExecutor?.shutdown()
        biometricExecutor = null
        super.onDestroy()
    }

    // Opens the main menu when requested, keeping the panel and group extras, then closes this screen
    private fun passFurther() {
        // Without the flag, the screen only finishes, and control returns to whatever activity
        // lies beneath it.
        if (passToMainMenuFlag) {
            val mainIntent = Intent(applicationContext, MainActivity::class.java)
            // Both extras are read as strings and copied unchanged; each is null if it was absent.
            val panelSerial = intent.getStringExtra("PanelSerial")
            val groupIndex = intent.getStringExtra("GroupIndex")
            mainIntent.putExtra("PanelSerial", panelSerial)
            mainIntent.putExtra("GroupIndex", groupIndex)
            // CLEAR_TOP removes any activities above an existing MainActivity so that it receives
            // this intent.
            mainIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(mainIntent)
        }
        finish()
    }

    private fun showPinDialog() {
        // The fail action can arrive on the executor thread, and fragments must be shown on the UI
        // thread; when called from onCreate, the block runs immediately.
        runOnUiThread {
            EnablePinDialogFragment.newInstance(PinVariant.LoginRegular) { passFurther() }
                .show(supportFragmentManager, EnablePinDialogFragment::class.java.simpleName)
        }
    }
}
