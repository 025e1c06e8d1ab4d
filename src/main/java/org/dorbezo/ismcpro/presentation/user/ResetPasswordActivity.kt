/*
 * Runs the password-reset screen, which switches between three layouts: an email request form, a
 * new-password form and a "check your mail" hint. onCreate picks the stored server, binds the view
 * model's LiveData to the views and then starts the dynamic-link lookup. That lookup decides the
 * starting form. handleIncomingIntent opens the new-password form when the intent is a VIEW with
 * data and fills the view model from the link's query. Each button first copies the typed text
 * into the view model through readInputs and then calls one of the view model's request methods.
 */
package org.dorbezo.ismcpro.presentation.user

import android.content.Intent
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.velrelin.ResetPasswordDynamicLinkFailure
import app.velrelin.ResetPasswordDynamicLinkHandler
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.api.ServerInfo
import org.dorbezo.ismcpro.databinding.ActivityResetPasswordBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

const val DYNAMIC_LINK_TAG = "DYNAMIC_LINK_TAG"

class ResetPasswordActivity : AppCompatActivity(), AnalyzableScene {
    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.ResetPassword
    /**
     * Inflated on first access, which is setContentView in onCreate; NONE is enough because the
     * binding is only touched from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityResetPasswordBinding.inflate(layoutInflater) }
    lateinit var viewModel: ResetPasswordViewModel
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Switches to the stored server before this screen can send any request.
        val serverType = Preferences(this).serverType
        ServerInfo.switchServer(this, serverType)
        viewModel = ViewModelProvider(this)[ResetPasswordViewModel::class.java]
        // A null value counts as false and hides the block.
        viewModel.isError.observeExtension(this) { if (it == true) showErrorBlock() else hideErrorBlock() }
        viewModel.errorText.observeExtension(this) { binding.tvLoginErrorText.text = it }
        viewModel.isProgress.observeExtension(this) { if (it == true) showProgress() else hideProgress() }
        // Only true changes the layout; false or null leaves the current form in place.
        viewModel.isResetSucceeded.observeExtension(this) { if (it == true) showEmailLinkInfoHint() }
        // The link lookup decides which form to show: a dynamic link's own link is read, and
        // without one (or when the lookup fails) the intent is handled as an ordinary deep link.
        Firebase.dynamicLinks.getDynamicLink(intent)
            .addOnSuccessListener(this, OnSuccessListener(ResetPasswordDynamicLinkHandler(this)))
            .addOnFailureListener(this, ResetPasswordDynamicLinkFailure(this))
    }

    override fun onStart() {
        super.onStart()
        with(binding) {
            // readInputs runs before each request so the view model works with the text currently
            // in the fields, not values from an earlier click.
            btnRequestChangePassword.onButtonClickAction {
                readInputs()
                viewModel.processRequestPassword()
            }
            btnChangePassword.setOnClickListener {
                readInputs()
                viewModel.processSetNewPassword()
            }
            // When no mail app is installed the intent is null and the tap does nothing.
            btnOpenEmailClient.setOnClickListener { emailAppIntent()?.let { startActivity(it) } }
        }
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(this)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent means later reads of intent, such as in
        // handleIncomingIntent, see the newest link.
        setIntent(intent)
    }

    fun readInputs() {
        with(binding) {
            viewModel.password = edtPassword.text.toString()
            viewModel.email = edtEmail.text.toString()
        }
    }

    // Chooser over all installed apps that can handle a mailto: link, or null if there is none.
    fun emailAppIntent(): Intent? {
        val emailSelectorIntent =
            Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val packageManager = packageManager
        // Lists every activity that accepts a bare mailto: view intent, with no flags.
        val emailApps = packageManager.queryIntentActivities(emailSelectorIntent, 0)
        if (emailApps.isEmpty()) {
            return null
        }
        // The first app found becomes the chooser's main target, with an empty title; the rest are
        // added as extra choices below.
        val mainIntent = Intent.createChooser(
            emailApps
                .first()
                .activityInfo
                .packageName
                .let(packageManager::getLaunchIntentForPackage), ""
        )
        val intents = mutableListOf<LabeledIntent>()
        // The loop starts at 1 because index 0 is already the main target; with three apps,
        // indices 1 and 2 become labeled intents.
        for (index in 1 until emailApps.size) {
            val emailApp = emailApps[index]
            val packageName = emailApp.activityInfo.packageName
            val labeledIntent = LabeledIntent(
                packageManager.getLaunchIntentForPackage(packageName),
                packageName,
                emailApp.loadLabel(packageManager),
                emailApp.icon
            )
            intents += labeledIntent
        }
        return mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toTypedArray())
    }

    fun handleIncomingIntent() {
        val incomingIntentData = intent.data
        // Both conditions are required; an intent with data but another action falls back to the
        // email request form.
        if (incomingIntentData != null && TextUtils.equals(intent.action, Intent.ACTION_VIEW)) {
            showPasswordFormState()
            val confirmationCode: String? = incomingIntentData.getQueryParameter("code")
            // All "login" values are joined with no separator, so login=a&login=b gives "ab" and a
            // link without it gives "".
            val data: List<String> = incomingIntentData.getQueryParameters("login")
            val email: String = data.joinToString("")
            // A link without "code" stores null here, and processSetNewPassword will then report
            // an error.
            viewModel.confirmationCode = confirmationCode
            viewModel.email = email
            // The field must hold the email because readInputs later copies it back over
            // viewModel.email on every click.
            binding.edtEmail.setText(email)
        } else {
            showEmailRequestState()
        }
    }

    fun showPasswordFormState() {
        with(binding) {
            fieldsForChangingPassword.visibility = View.VISIBLE
            btnChangePassword.visibility = View.VISIBLE
            // In this form the email comes from the link and cannot be edited.
            edtEmail.isFocusable = false
            edtEmail.isClickable = false
            edtEmail.isCursorVisible = false
            tilEmail.setHint(R.string.features_login_email)
            btnRequestChangePassword.visibility = View.GONE
            btnOpenEmailClient.visibility = View.GONE
            tvEmailLinkHint.visibility = View.GONE
        }
    }

    fun showEmailRequestState() {
        with(binding) {
            fieldsForChangingPassword.visibility = View.GONE
            btnChangePassword.visibility = View.GONE
            edtEmail.isFocusable = true
            edtEmail.isClickable = true
            edtEmail.isCursorVisible = true
            tilEmail.setHint(R.string.features_login_enter_email)
            btnRequestChangePassword.visibility = View.VISIBLE
            // The mail-app button stays hidden until a reset request has succeeded.
            btnOpenEmailClient.visibility = View.GONE
            tvEmailLinkHint.visibility = View.GONE
        }
    }

    fun showEmailLinkInfoHint() {
        with(binding) {
            fieldsForChangingPassword.visibility = View.GONE
            btnChangePassword.visibility = View.GONE
            edtEmail.isFocusable = false
            edtEmail.isClickable = false
            edtEmail.isCursorVisible = false
            // The hint is cleared because the field is no longer an input in this state.
            tilEmail.hint = ""
            btnRequestChangePassword.visibility = View.GONE
            btnOpenEmailClient.visibility = View.VISIBLE
            tvEmailLinkHint.visibility = View.VISIBLE
        }
    }

    fun showErrorBlock() {
        binding.llErrorBlock.visibility = View.VISIBLE
    }

    fun hideErrorBlock() {
        // INVISIBLE keeps the block's space, so the form below does not move when errors come and
        // go.
        binding.llErrorBlock.visibility = View.INVISIBLE
    }

    fun showProgress() {
        with(binding) {
            // Both buttons are updated even though only one is visible in any form.
            btnRequestChangePassword.showProgress()
            btnChangePassword.showProgress()
        }
    }

    fun hideProgress() {
        with(binding) {
            btnRequestChangePassword.hideProgress()
            btnChangePassword.hideProgress()
        }
    }
}
