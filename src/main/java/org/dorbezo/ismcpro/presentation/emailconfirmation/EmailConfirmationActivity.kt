/*
 * Confirms the signed-in user's email by finding a confirmation code and passing it to the view
 * model. The code can come from a dynamic link, the intent's data URI or its extras; if none has
 * one, a fresh code is requested. The view model's progress, error flag and error text drive the
 * resend button's spinner and the error block. Its secondsLeft stream shows the resend and
 * open-email buttons only once the countdown reaches zero. onCreate must assign viewModel before
 * link resolution starts, because every handling path calls into it, and onNewIntent repeats that
 * resolution for intents delivered to a running instance.
 */
package org.dorbezo.ismcpro.presentation.emailconfirmation

import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.LazyThreadSafetyMode
import org.dorbezo.ismcpro.databinding.ActivityEmailConfirmationBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser

class EmailConfirmationActivity : AppCompatActivity() {

    /**
     * This is assigned in onCreate, and any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EmailConfirmationViewModel

    /**
     * The binding is inflated on first access, which is setContentView in onCreate. NONE skips
     * locking, so it must only be touched from the main thread, as every caller here is.
     */
    val binding: ActivityEmailConfirmationBinding by lazy(mode = LazyThreadSafetyMode.NONE) {
        ActivityEmailConfirmationBinding.inflate(layoutInflater)
    }

    /**
     * Holds the secondsLeft subscription so that onDestroy can cancel it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Unlike handleIntent, this passes the code on even when it is null, and it never falls back
     * to requesting a new code.
     */
    fun processUri(uri: Uri) {
        val code = uri.getQueryParameter("code")
        viewModel.processCode(code)
    }

    fun progressChanges(inProgress: Boolean) {
        if (inProgress) {
            binding.btnResendConfirmationEmail.showProgress()
        } else {
            binding.btnResendConfirmationEmail.hideProgress()
        }
    }

    fun progressError(hasError: Boolean) {
        if (hasError) {
            binding.confirmationErrorBlock.visibility = View.VISIBLE
        } else {
            // GONE also removes the block's space from the layout, not just its drawing.
            binding.confirmationErrorBlock.visibility = View.GONE
        }
    }

    /**
     * A data URI's code wins over extras. Without a code in either, a fresh code is requested.
     */
    fun handleIntent(intent: Intent?) {
        val dataUri: Uri? = intent?.data

        if (dataUri != null) {
            val code = dataUri.getQueryParameter("code")
            // An empty code is treated the same as a missing one, so control falls through to the
            // extras.
            if (!code.isNullOrEmpty()) {
                viewModel.processCode(code)
                return
            }
        }

        if (intent != null) {
            val code = intent.getStringExtra("code")
            val panelSerial = intent.getStringExtra("PanelSerial")
            // This overwrites any earlier value, even with null, and runs before the code check.
            // An intent carrying only PanelSerial "A" therefore stores "A" and then requests a
            // code. A data URI with a code returns earlier and leaves the value unchanged.
            viewModel.panelSerialToOpen = panelSerial
            if (!code.isNullOrEmpty()) {
                viewModel.processCode(code)
                return
            }
        }

        viewModel.requestConfirmationCode()
    }

    /**
     * Collects every app that handles a mailto: view intent. The first app's launch intent becomes
     * the chooser target, and the rest are added as labelled initial entries. With three apps,
     * index 0 is the target and indexes 1 and 2 become extras. The result is null when no app
     * matches.
     */
    fun emailAppIntent(): Intent? {
        val emailIntent = Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"))
        val pm = packageManager

        var emailAppAvailable: Intent? = null

        val emailApps: List<ResolveInfo> = pm.queryIntentActivities(emailIntent, 0)

        if (emailApps.isNotEmpty()) {

            val intentMain = pm.getLaunchIntentForPackage(emailApps.first().activityInfo.packageName)
            val openIntent = Intent.createChooser(intentMain, "")

            val extraLabeledIntents: MutableList<LabeledIntent> = ArrayList()

            // The loop starts at 1 because the first app is already the chooser's own intent.
            for (i in 1 until emailApps.size) {
                val app: ResolveInfo = emailApps[i]
                val packageName = app.activityInfo.packageName
                val componentName = pm.getLaunchIntentForPackage(packageName)

                extraLabeledIntents.add(
                    LabeledIntent(componentName, packageName, app.loadLabel(pm), app.icon)
                )
            }

            emailAppAvailable =
                openIntent.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    extraLabeledIntents.toTypedArray<LabeledIntent>()
                )
        }

        return emailAppAvailable
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The view model is scoped to this activity, so it survives configuration changes.
        viewModel = ViewModelProvider(owner = this).get(EmailConfirmationViewModel::class.java)

        with(binding.tvEmail) {
            text = AuthorizedUser.email
        }

        with(viewModel) {
            isProgress.observeExtension(this@EmailConfirmationActivity, ::progressChanges)

            isError.observeExtension(this@EmailConfirmationActivity, ::progressError)
            errorText.observeExtension(this@EmailConfirmationActivity) { binding.tvConfirmationErrorDescription.text = it }

            // Each emission toggles both buttons. For example, 30 hides them and 0 shows them.
            disposables.add(
                secondsLeft
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy { seconds ->
                        binding.btnResendConfirmationEmail.isVisible = seconds <= 0
                        binding.btnOpenEmailClient.isVisible = seconds <= 0
                    }
            )
        }

        with(binding.btnResendConfirmationEmail) {
            setOnClickListener { viewModel.sendConfirmationCodeAgain()}
        }

        with(binding.btnOpenEmailClient) {
            // When no email app exists, the click does nothing.
            setOnClickListener { emailAppIntent()?.let(::startActivity) }
        }

        with(binding.btnCancel) {
            setOnClickListener { onBackPressed() }
        }

        with(intent) {
            Firebase.dynamicLinks
                .getDynamicLink(this)
                .addOnSuccessListener(this@EmailConfirmationActivity) { pendingLink ->
                    // Prefer the dynamic link's deep link, otherwise fall back to the launching intent
                    val deepLink = pendingLink?.link
                    if (deepLink != null) {
                        processUri(deepLink)
                    } else {
                        // Inside with(intent), this is the launching Intent, not the activity. The
                        // failure listener uses the same fallback.
                        handleIntent(this)
                    }
                }
                .addOnFailureListener(this@EmailConfirmationActivity) { handleIntent(this) }
        }
    }

    override fun onDestroy() {
        // Subscriptions are disposed before the superclass tears the activity down, so no emission
        // reaches a destroyed view.
        disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent replaces the intent that getIntent returns later. Handling below uses the
        // parameter directly.
        setIntent(intent)
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingLink ->
                val deepLink = pendingLink?.link
                if (deepLink != null) {
                    processUri(deepLink)
                } else {
                    handleIntent(intent)
                }
            }
            .addOnFailureListener(this) { handleIntent(intent) }
    }
}
