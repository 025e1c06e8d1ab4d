/*
 * Runs the sign-in screen, fills the login field from an intent extra or a Firebase dynamic link,
 * and hands work to LoginViewModel. onCreate builds the view binding and gets the view model, and
 * onStart depends on both. On each start, onStart attaches the field listeners and LiveData
 * observers and asks Firebase for a pending dynamic link in the current intent. onStop clears the
 * login and detaches those observers, so each start/stop pair owns one set. Link query values fill
 * the e-mail and, together with a serial, go to processOpenPanelLinkInfo.
 */
package org.dorbezo.ismcpro.presentation.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.login.callbacks.DynamicLinkHandler
import app.login.callbacks.ErrorBlockVisibilityHandler
import app.login.callbacks.ErrorMessageHandler
import app.login.callbacks.KeepPasswordCheckedListener
import app.login.callbacks.LoginEditorActionListener
import app.login.callbacks.LoginFieldChangeHandler
import app.login.callbacks.LongPressTimerTouchListener
import app.login.callbacks.PasswordFieldChangeHandler
import app.login.callbacks.ProgressVisibilityHandler
import app.login.callbacks.SignInAction
import app.login.callbacks.VersionTextHandler
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import io.reactivex.rxjava3.disposables.Disposable
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.LoginActivityBinding
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Localize
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class LoginActivity : AppCompatActivity(), AnalyzableScene {

    /**
     * The binding is built on first access without locking, so it must only be touched on the main
     * thread; setContentView in onCreate is that first access.
     */
    private val bindingDelegate =
        lazy(mode = LazyThreadSafetyMode.NONE, initializer = { LoginActivityBinding.inflate(layoutInflater) })
    val binding: LoginActivityBinding by bindingDelegate

    private val sceneLaunch = FirebaseAnalyticsSceneLaunch.Login

    override val sceneInfo: FirebaseAnalyticsSceneLaunch
        get() = sceneLaunch


    /**
     * Writes the e-mail to the view model both at once and through a posted update, then to the
     * field. A null e-mail gives a cursor position of 0.
     */
    fun fillLogin(email: String?) {
        viewModel.login.value = email
        viewModel.login.postValue(email)
        binding.edtUserClaimsLogin.setText(email)
        binding.edtUserClaimsLogin.setSelection((email ?: "").length)
    }

    /**
     * Undoes showProgress: restores the button label and enables it again.
     */
    fun hideProgress() {
        with(binding) {
            btnSignIn.hideProgress()
            btnSignIn.setButtonText(R.string.features_login_sign_in)
            btnSignIn.isEnabled = true
        }
    }

    // Pre-fills the login field with an e-mail handed over in the intent, then consumes the extra
    fun processIntentExtras(intent: Intent?) {
        // With no extra, an empty string is filled, so the field and the view model's login are
        // cleared.
        fillLogin(intent?.getStringExtra(EMAIL_OFFERED_FOR_LOGIN) ?: "")
        intent?.removeExtra(EMAIL_OFFERED_FOR_LOGIN)
    }

    /**
     * Disables the button so a second sign-in cannot start while one is pending, and blanks its
     * label while the progress shows.
     */
    fun showProgress() {
        with(binding) {
            btnSignIn.showProgress()
            btnSignIn.isEnabled = false
            btnSignIn.setButtonText("")
            tvActivationModeDescription.visibility = View.VISIBLE
        }
    }

    fun signInAction() {
        // The view model checks connectivity and the fields before sending anything.
        viewModel.login()
    }


    var disposable: Disposable? = null
    fun handleDynamicLink(uri: Uri) {
        Log.i("DYNAMIC_LINK_TAG", "Uri processed: $uri")
        val emails = uri.getQueryParameters(QUERY_KEY_EMAIL)
        val email = emails.joinToString("")
        if (!email.isBlank())
            fillLogin(email)
        val serialHex = uri.getQueryParameter(QUERY_KEY_SERIAL_HEX_STRING)
        val confirmationCode = uri.getQueryParameter(QUERY_KEY_CONFIRMATION_CODE)
        // The serial arrives as a hex string and is parsed by Localize; a missing parameter leaves
        // serial null.
        val serial = serialHex?.let { Localize.serial12HexToLong(it) }
        // The panel flow needs both an e-mail and a serial; the confirmation code may be null.
        if (!email.isBlank()&&serial!=null)
            viewModel.processOpenPanelLinkInfo(email,serial,confirmationCode)

    }

    lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Must be assigned here, because onStart and the handlers created there use viewModel
        // right away.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads, including the dynamic link lookup in
        // onStart, see the newest link instead of the launch intent.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(this)
    }

    override fun onStart() {
        super.onStart()

       // Rebuilds the label so it reflects the server type currently saved in Preferences.
       viewModel.setVersionValue()

        binding.tvVersion.setOnTouchListener(LongPressTimerTouchListener(this))


        with(binding) {
            edtUserClaimsPassword.setOnEditorActionListener(LoginEditorActionListener(this@LoginActivity))
            btnSignIn.onButtonClickAction(SignInAction(this@LoginActivity))
            tvResetPassword.setOnClickListener { viewModel.openResetPage() }
            chkKeepPassword.setOnCheckedChangeListener(KeepPasswordCheckedListener(this@LoginActivity))
            edtUserClaimsLogin.textChangesAfter(LoginFieldChangeHandler(this@LoginActivity))

            edtUserClaimsPassword.textChangesAfter(PasswordFieldChangeHandler(this@LoginActivity))


        }
        // These observers are removed in onStop. Without that, each restart would add another set
        // while the activity stays alive.
        viewModel.message.observe(this,ErrorMessageHandler(this))
        viewModel.version.observeExtension(this,VersionTextHandler(this))
        viewModel.isProgress.observeExtension(this,ProgressVisibilityHandler(this))
        viewModel.isError.observeExtension(this,ErrorBlockVisibilityHandler(this))
        // The listeners are scoped to this activity, so they are not called after it stops.
        val pendingDynamicLinkData = Firebase.dynamicLinks.getDynamicLink(intent)
        pendingDynamicLinkData
            .addOnSuccessListener(this,DynamicLinkHandler(this))
            .addOnFailureListener(this) { e -> Log.w("DYNAMIC_LINK_TAG", "getDynamicLink:onFailure ", e) }

        // Copies the checkbox state into the view model, which otherwise keeps its default of
        // true.
        viewModel.keepPassword.value = binding.chkKeepPassword.isChecked

    }



    override fun onStop() {

        // Clearing both the view model value and the field means a returning user sees an empty
        // login unless an intent or link fills it again.
        viewModel.login.postValue("")
        viewModel.login.value = ""
        binding.edtUserClaimsLogin.setText("")
        viewModel.message.removeObservers(this)
        viewModel.version.removeObservers(this)
        viewModel.isProgress.removeObservers(this)
        viewModel.isError.removeObservers(this)
        super.onStop()
    }


    /**
     * EMAIL_OFFERED_FOR_LOGIN is an intent extra key; the other three are dynamic link query
     * parameter names.
     */
    companion object {
        const val EMAIL_OFFERED_FOR_LOGIN = "emailKey"
        const val QUERY_KEY_EMAIL = "email"
        const val QUERY_KEY_SERIAL_HEX_STRING = "serial"
        const val QUERY_KEY_CONFIRMATION_CODE = "code"
    }
}
