/*
 * Shows and edits one user's access to the selected panel: name, email, PIN, groups, mobile-app
 * access, deletion and panel ownership. The fragment gets the user and the user list through
 * newInstance and keeps them in its saved state as JSON. onViewCreated puts the user into
 * UserAccessEditViewModel, sets up the views through setDynamicUi and then reacts to the view
 * model's LiveData by opening pages, showing dialogs and toggling progress. Clicks go to
 * view-model methods, and the results come back through these observers.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.useraccess.callbacks.AllowedAppSwitchListener
import app.useraccess.callbacks.EmptySwitchChangeLambda
import app.useraccess.callbacks.OpenEditNameEmailLambda
import app.useraccess.callbacks.OpenEditPinLambda
import app.useraccess.callbacks.ShowGeneralErrorLambda
import com.google.gson.Gson
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.KeyFobRepository
import org.dorbezo.ismcpro.data.PanelsRepository
import org.dorbezo.ismcpro.databinding.FragmentUserAccessEditBinding
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.model.KeyFob
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.presentation.useraccess.ActionConfirmationDialogFragment
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.supportFragmentManager
import org.dorbezo.ismcpro.utils.viewBinding
import org.dorbezo.ismcpro.utils.analytics.AnalyzableScene
import org.dorbezo.ismcpro.utils.analytics.FirebaseAnalyticsSceneLaunch

class UserAccessEditFragment : BaseFragment(R.layout.fragment_user_access_edit), AnalyzableScene {

    override val sceneInfo: FirebaseAnalyticsSceneLaunch = FirebaseAnalyticsSceneLaunch.UserEdit
    lateinit var viewModel: UserAccessEditViewModel
    lateinit var allowedUser: AllowedUser
    /**
     * Holds the delete button's label while showDeleteProgress has cleared it, so
     * cancelDeleteProgress can put it back.
     */
    var deleteButtonText: String? = null
    /**
     * Loaded in onViewCreated before the ownershipTransferProcess observer is registered, because
     * toggleOwnershipTransferProgress reads it.
     */
    lateinit var ownershipTransferText: String
    private lateinit var allowedUsers: Array<AllowedUser>

    companion object {

        fun newInstance(user: AllowedUser, allowedUsers: Array<AllowedUser>): Fragment {
            val f = UserAccessEditFragment()
            // Set as plain properties, not arguments, and kept in the saved state; onViewCreated
            // reads allowedUser, so it must be assigned before the view is created.
            f.allowedUser = user
            f.allowedUsers = allowedUsers
            return f
        }
    }
    internal val binding: FragmentUserAccessEditBinding by viewBinding(FragmentUserAccessEditBinding::bind)

    private fun isLoggedInUser(): Boolean {
        val preferences = Preferences(requireContext())
        return allowedUser.email.equals(preferences.login, ignoreCase = true)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both branches return the superclass result, so the delete item never marks the event as
        // handled here.
        return when (item.itemId) {
            R.id.mi_delete_user -> {
                val fm = supportFragmentManager
                // A null fragment manager counts as 0 entries, so deletion is started with 0, 1 or
                // 2 back-stack entries and skipped at 3 or more.
                if ((fm?.backStackEntryCount ?: 0) <= 2) {
                    viewModel.processDeleteUser()
                }
                super.onOptionsItemSelected(item)
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* Firebase Analytics */
    override fun onResume() {
        super.onResume()
        logFirebaseAnalyticsEvent(requireContext())
    }

    /**
     * After recreation the fields are read back from the JSON strings written in
     * onSaveInstanceState, replacing the values that newInstance had set. On a first launch
     * savedInstanceState is null and the newInstance values stay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            allowedUser = Gson().fromJson(it.getString("allowed_user"), AllowedUser::class.java)
            allowedUsers = Gson().fromJson(it.getString("allowed_users"), Array<AllowedUser>::class.java)
        }
    }

    /**
     * Gson turns both the user and the whole array into strings, because the bundle takes them
     * here as plain strings under the keys "allowed_user" and "allowed_users".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("allowed_user", Gson().toJson(allowedUser))
        outState.putString("allowed_users", Gson().toJson(allowedUsers))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is scoped to this fragment, so the view model lives only as long as this
        // screen.
        viewModel = ViewModelProvider(this).get(UserAccessEditViewModel::class.java)
        // Puts the user into the view model before any observer is registered. From then on the
        // view model's copy is the one that pages and dialogs read.
        viewModel.userMutableLiveData.value = allowedUser
        ownershipTransferText = getString(R.string.features_change_panel_owner_title)

        // Makes the root clickable so touches do not reach the views below it
        view.setOnClickListener(null)

        binding.tbrUser2.apply {
            title = ""
            setAppBar(this)
            enableMenuBack(this)
        }
        setHasOptionsMenu(true)
        setDynamicUi()

        // When the user being edited is the authorized user, the name label loses its "*" marker
        // and the field gets a change-name hint.
        if (allowedUser.email.equals(AuthorizedUser.email, true)) {
            binding.apply {
                fieldViewNameAndEmail.setNameText(getString(R.string.features_user_name).replace("*", ""))
                fieldViewNameAndEmail.setHintText(R.string.features_change_name)
            }
        }
        viewModel.apply {
            // Closing the page pops this fragment off the back stack.
            observeExtension(closePage, this@UserAccessEditFragment) { supportFragmentManager?.popBackStack() }
            observeExtension(openEditNameAndEmailPage, this@UserAccessEditFragment, OpenEditNameEmailLambda(this@UserAccessEditFragment))
            observeExtension(openEditPinPage, this@UserAccessEditFragment, OpenEditPinLambda(this@UserAccessEditFragment))
            observeExtension(
                isProgress,
                this@UserAccessEditFragment
            ) { if (it) showDeleteProgress() else cancelDeleteProgress() }
            observeExtension(
                ownershipTransferProcess,
                this@UserAccessEditFragment
            ) { toggleOwnershipTransferProgress(it) }
            // Keeps allowedUser in step with every user the view model publishes, so later checks
            // such as the switch reset use the current value.
            observeExtension(userMutableLiveData, this@UserAccessEditFragment) { it?.let { user -> allowedUser = user } }
            observeExtension(
                blockByArm, this@UserAccessEditFragment
            ) { showBlockedByArmDialog() }

            subscribeForBlockedByNoPermission(blockByNoPermission)

            // The app switch stays disabled while an allowed-app change is in progress, so it
            // can't be flipped again until the request ends.
            observeExtension(isProgressAllowedApp, this@UserAccessEditFragment) { binding.fieldViewSwitchApp.isEnabled = !it }
            // The change listener is cleared before the switch is reset to the stored value, so
            // the reset does not call changeAllowedAppValue again. The listener is then attached
            // again.
            observeExtension(isAllowedAppChangeFailed, this@UserAccessEditFragment) {
                binding.fieldViewSwitchApp.setSwitchChangedValue(EmptySwitchChangeLambda)
                binding.fieldViewSwitchApp.setSwitchState(allowedUser.mobileAppAllowed == true)
                setAllowedAppChangedAction()
            }
            observeExtension(openEditGroupsPage, this@UserAccessEditFragment, OpenGroupsLambda(this@UserAccessEditFragment))
            observeExtension(isError, this@UserAccessEditFragment, ShowGeneralErrorLambda(this@UserAccessEditFragment))
            observeExtension(deleteProcess, this@UserAccessEditFragment) { showDeleteDialog() }
            observeExtension(userMutableLiveData, this@UserAccessEditFragment) {
                binding.tvTitle.text = it?.name
                binding.tvEmail.text = it?.email
            }
        }

        // Attaches the real switch listener again after the observers are registered.
        setAllowedAppChangedAction()

        binding.apply {
            fieldViewNameAndEmail.setOnClickListener {
                viewModel.openEditNameAndEmailPage()
            }
            fieldViewPin.setOnClickListener {
                viewModel.openEditPinPage()
            }
            btnDelete.setOnClickListener {
                viewModel.processDeleteUser()
            }
            fieldViewGroups.setOnClickListener {
                viewModel.processEditGroupsPage()
            }
            btnTransferOwnership.setOnClickListener {
                showTransferOwnershipDialog()
            }
        }

        binding.tvTitle.text = viewModel.userMutableLiveData.value?.name
        binding.tvEmail.apply { text = viewModel.userMutableLiveData.value?.email }
        binding.tvEmail.setVisibility(viewModel.getEmailVisibility())
    }

    /**
     * Called from onViewCreated before the other observers are registered, so it reads allowedUser
     * as newInstance or the saved state left it.
     */
    internal fun setDynamicUi() {
        binding.apply {
            tvEmail.setVisibility(viewModel.getEmailVisibility())
            tvManager.setVisibility(viewModel.getManagerVisibility())
            viewModel.apply {
                observeExtension(keyFobVisibility, this@UserAccessEditFragment) { ivKeyFob.visibility = it }
                setKeyFobVisibility()
                // The key fob is found by matching its name to the user's name, and the first
                // match wins. With no match kf is null, and the generic small icon is shown.
                val kf = KeyFobRepository.keyFobs.firstOrNull { it.name == allowedUser.name }
                ivKeyFob.setImageResource(
                    when (kf?.keyFobType) {
                        KeyFob.KeyFobType.KeyFobPanic -> R.drawable.ic_key_fob_panic_small
                        KeyFob.KeyFobType.KeyFob4B -> R.drawable.ic_key_fob_4b_small
                        else -> R.drawable.ic_key_fob_small
                    }
                )
                observeExtension(pinVisibility, this@UserAccessEditFragment) { fieldViewPin.visibility = it }
                setPinVisibility()
                observeExtension(appVisibility, this@UserAccessEditFragment) { fieldViewSwitchApp.visibility = it }
                setAppVisibility()
            }
            // The switch is set to the stored value with an empty listener so that setting it does
            // not count as a user change. The real listener is attached right after.
            fieldViewSwitchApp.setSwitchChangedValue(EmptySwitchChangeLambda)
            fieldViewSwitchApp.setSwitchState(allowedUser.mobileAppAllowed == true)
            setAllowedAppChangedAction()
            fieldViewSwitchManagement.setSwitchState(allowedUser.isManagementAllowed())
            // The management switch only shows the stored value and can't be toggled here.
            fieldViewSwitchManagement.disableSwitch()
            // The logged-in user can't change their own mobile-app access.
            if (isLoggedInUser()) fieldViewSwitchApp.disableSwitch()

            // The groups card has square bottom corners when the user has an email, and rounded
            // bottom corners when they have none.
            if (allowedUser.isEmailPresent()) {
                fieldViewGroups.setCardBackground(R.drawable.card_no_radius)
            } else {
                fieldViewGroups.setCardBackground(R.drawable.card_bottom_radius_5)
            }
            // For the logged-in user the groups card is hidden, and the PIN card gets rounded
            // corners on all sides.
            if (isLoggedInUser()) {
                fieldViewPin.setCardBackground(R.drawable.card_all_radius_5)
            } else {
                fieldViewPin.setCardBackground(R.drawable.card_top_radius_5)
            }

            fieldViewGroups.visibility = if (isLoggedInUser()) View.GONE else View.VISIBLE
            // This direct assignment and the appVisibility observer both set the same view's
            // visibility, and whichever runs last decides it.
            fieldViewSwitchApp.visibility =
                if (allowedUser.isEmailPresent() && !isLoggedInUser()) View.VISIBLE else View.GONE
            fieldViewSwitchManagement.visibility =
                if (allowedUser.isEmailPresent() && !isLoggedInUser()) View.VISIBLE else View.GONE
            btnDelete.visibility = if (isLoggedInUser()) View.GONE else View.VISIBLE

            tvIsOwner.visibility = if (isPanelOwner()) View.VISIBLE else View.GONE

            // The ownership transfer button stays hidden in every case
            btnTransferOwnership.setVisibility(
                if (!isPanelOwner() &&
                    PanelsRepository.selectedPanel?.ownerEmail == AuthorizedUser.email &&
                    PanelsRepository.selectedPanel?.soltaVoId == null &&
                    PanelsRepository.selectedPanel?.monitoringSoltaVoId == null
                ) View.GONE else View.GONE
            )
        }
    }

    /**
     * Compares the selected panel's owner email with the user's email exactly, with case
     * mattering, unlike isLoggedInUser. A null owner email gives false unless the user's email is
     * also null.
     */
    private fun isPanelOwner(): Boolean {
        val ownerEmail = PanelsRepository.selectedPanel?.ownerEmail
        return ownerEmail == allowedUser.email
    }

    internal fun setAllowedAppChangedAction() {
        binding.fieldViewSwitchApp.setSwitchChangedValue(AllowedAppSwitchListener(this))
    }

    /**
     * Opens the given fragment in the container with R.id.container through
     * FragmentManagementHelper.
     */
    internal fun openFragment(fragment: Fragment) {
        FragmentManagementHelper.openFragment(fragment, supportFragmentManager!!, R.id.container)
    }

    /**
     * Uses the view model's current user if it has one, falling back to allowedUser.
     */
    internal fun openEditNameAndEmailPage() {
        val user = viewModel.userMutableLiveData.value ?: allowedUser
        openFragment(UserAccessAddFragment.newInstance(user))
    }

    internal fun openEditPinPage() {
        val user = viewModel.userMutableLiveData.value ?: allowedUser
        openFragment(UserAccessEditPinFragment.newInstance(user))
    }

    /**
     * The confirm action sends the delete command. The earlier processDeleteUser call only leads
     * here through deleteProcess.
     */
    internal fun showDeleteDialog() {
        val dialog = ActionConfirmationDialogFragment.newInstance(
            getString(R.string.features_delete_user_confirmation)
        ) { viewModel.processDeleteCommand() }
        // The dialog is committed through CommonStatesDialogFragment.commitWithAllowingStateLoss.
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
    }

    internal fun showTransferOwnershipDialog() {
        val dialog = ActionConfirmationDialogFragment.newInstance(
            getString(R.string.feature_change_panel_owner_dialog)
        ) { viewModel.processOwnershipTransferCommand() }
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
    }

    /**
     * Clears the button label so the progress bar shows in its place, after first keeping the old
     * label.
     */
    internal fun showDeleteProgress() {
        binding.apply {
            deleteButtonText = btnDelete.text.toString()
            btnDelete.text = ""
            pbDelete.visibility = View.VISIBLE
        }
    }

    /**
     * If this runs before showDeleteProgress, deleteButtonText is still null and the button shows
     * empty text.
     */
    internal fun cancelDeleteProgress() {
        binding.apply {
            btnDelete.text = deleteButtonText
            pbDelete.visibility = View.GONE
        }
    }

    /**
     * In progress, the label is cleared and the progress bar shown. Otherwise the stored
     * ownership-transfer title is restored and the progress bar hidden.
     */
    internal fun toggleOwnershipTransferProgress(isInProgress: Boolean) {
        binding.apply {
            btnTransferOwnership.text = if (isInProgress) "" else ownershipTransferText
            pbTransferOwnership.visibility = if (isInProgress) View.VISIBLE else View.GONE
        }
    }
}
