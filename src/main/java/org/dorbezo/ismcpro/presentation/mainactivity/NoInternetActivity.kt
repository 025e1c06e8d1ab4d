/*
 * Shows the offline screen with a Retry and an Exit button. On creation it wipes cached panel
 * state through NoInternetViewModel, then copies the launch extras into it so a later successful
 * retry knows where to go. The activity observes the failure flag only between onStart and onStop,
 * and shows a toast each time a retry finds no connection.
 */
package org.dorbezo.ismcpro.presentation.mainactivity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.NoInternetActivityBinding
import org.dorbezo.ismcpro.observeExtension

class NoInternetActivity : AppCompatActivity() {

    /**
     * NONE skips locking; this is fine because the binding is only touched from lifecycle and
     * click callbacks on the main thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        NoInternetActivityBinding.inflate(layoutInflater)
    }

    lateinit var viewModel: NoInternetViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(bindingLazy.value.root)

        viewModel = ViewModelProvider(this).get(NoInternetViewModel::class.java)

        // This runs on every onCreate, including recreation after a configuration change. Each
        // time it clears the repositories and closes the websocket.
        viewModel.resetStates()

        // If the extra is absent it defaults to false, so Retry then leads to SplashActivity.
        // Either string extra is null when missing.
        val passToMainActivity = intent.getBooleanExtra(NoInternetActivity.passToMainActivity, false)
        val panelSerial = intent.getStringExtra("PanelSerial")
        val groupIndex = intent.getStringExtra("GroupIndex")

        // These are stored on the view model so they survive recreation. retrySuccessAction later
        // reads them.
        viewModel.apply {
            loginSkip = passToMainActivity
            this.panelSerial = panelSerial
            this.groupIndex = groupIndex
        }

        bindingLazy.value.apply {
            btnRetry.setOnClickListener {
                viewModel.processRetry()
            }

            btnExit.setOnClickListener {
                viewModel.processLogOut()
            }
        }


    }

    override fun onStart() {
        super.onStart()

        viewModel.checkInternetFailed.observeExtension(this) {
            Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        // Observers are removed before the reset, so setting the value to null notifies nobody.
        // The observer added on the next onStart then receives null instead of the earlier true.
        viewModel.checkInternetFailed.removeObservers(this)
        viewModel.checkInternetFailed.value = null
        super.onStop()
    }

    companion object {
        const val passToMainActivity = "PASS_TO_THE_MAIN"
    }
}
