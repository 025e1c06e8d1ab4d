/*
 * Shows the screen for setting or deleting one user's PIN. The fragment hands its user to a
 * UserAccessEditPinViewModel scoped to itself. It binds the buttons and the delete menu item to
 * callback classes, and it observes the view model's LiveData to toggle progress, show dialogs and
 * react when the page closes. The internal methods exist for those callback objects: the progress
 * toggles, copying the typed PIN, opening the delete dialog and opening the success page.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.listeners.ActionClickListener
import app.soltavo.handlers.SwitchClickListener
import app.useraccess.callbacks.PinDeleteProgressToggle
import app.useraccess.callbacks.PinDeleteSubmit
import app.useraccess.callbacks.PinEditProgressToggle
import app.useraccess.callbacks.PinEditSubmit
import app.useraccess.callbacks.PinSaveResultHandler
import app.useraccess.callbacks.PinShowBlockedByArmDialogAction
import app.useraccess.callbacks.PinShowDeleteDialogOnSuccess
import app.useraccess.callbacks.PinShowErrorTextDialog
import com.google.gson.Gson
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentUserAccessEditPinBinding
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.basic.EditSuccessFragment
import org.dorbezo.ismcpro.presentation.useraccess.ActionConfirmationDialogFragment
import org.dorbezo.ismcpro.utils.CommonStatesDialogFragment
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.supportFragmentManager
import org.dorbezo.ismcpro.utils.viewBinding

/**
 * Create only through newInstance. user is held in a field, not in arguments, so it must be set
 * before onViewCreated reads it; the saved state keeps it for a recreated instance.
 */
class UserAccessEditPinFragment : BaseFragment(R.layout.fragment_user_access_edit_pin) {

    internal val binding by viewBinding(FragmentUserAccessEditPinBinding::bind)
    /**
     * Holds the delete button's label while its text is blanked during delete progress.
     */
    private var deleteButtonText: String? = null
    /**
     * Kept from onPrepareOptionsMenu so the delete item can be hidden later. It is null until the
     * menu is first prepared.
     */
    private var menu: Menu? = null

    private lateinit var user: AllowedUser

    internal lateinit var viewModel: UserAccessEditPinViewModel

    companion object {
        fun newInstance(user: AllowedUser): UserAccessEditPinFragment {
            val fragment = UserAccessEditPinFragment()
            fragment.user = user
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "user" key must match the one written in onSaveInstanceState. Without saved state,
        // the value set by newInstance is kept.
        savedInstanceState?.getString("user")?.let { user = Gson().fromJson(it, AllowedUser::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading the lateinit user throws UninitializedPropertyAccessException if it was never
        // set.
        outState.putString("user", Gson().toJson(user))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation. The user is
        // assigned again every time the view is created.
        viewModel = ViewModelProvider(this).get(UserAccessEditPinViewModel::class.java)
        viewModel.user = user

        // The delete button and the "new PIN" hint appear only when the user already has a PIN.
        // Otherwise the hint asks the user to enter a PIN.
        binding.btnDelete.visibility = if (user.isPinPresent()) View.VISIBLE else View.GONE

        binding.tbrUser.title = ""
        binding.tilName.hint = getString(if (user.isPinPresent()) R.string.features_new_pin else R.string.features_enter_pin_code)

        setHasOptionsMenu(true)

        binding.btnEdit.onButtonClickAction(PinEditSubmit(this@UserAccessEditPinFragment))
        binding.btnDelete.setOnClickListener(ActionClickListener(this@UserAccessEditPinFragment, 5))
        binding.btnCancel.setOnClickListener(SwitchClickListener(this@UserAccessEditPinFragment, 7))
        // A null listener still makes the root view clickable, so touches on empty areas are
        // consumed by it.
        view.setOnClickListener(null)

        binding.tbrUser.apply {
            this@UserAccessEditPinFragment.setAppBar(this)
            this@UserAccessEditPinFragment.enableMenuBack(this)
        }

        // Each LiveData is paired with a callback object built around this fragment. The observers
        // are tied to the fragment passed to observeExtension.
        viewModel.closePage.observeExtension(this@UserAccessEditPinFragment, PinSaveResultHandler(this@UserAccessEditPinFragment))
        viewModel.isProgress.observeExtension(this@UserAccessEditPinFragment, PinEditProgressToggle(this@UserAccessEditPinFragment))
        viewModel.isProgressDelete.observeExtension(this@UserAccessEditPinFragment, PinDeleteProgressToggle(this@UserAccessEditPinFragment))
        viewModel.blockByArm.observeExtension(this@UserAccessEditPinFragment, PinShowBlockedByArmDialogAction(this@UserAccessEditPinFragment))
        subscribeForBlockedByNoPermission(viewModel.blockByNoPermission)
        viewModel.isError.observeExtension(this@UserAccessEditPinFragment, PinShowErrorTextDialog(this@UserAccessEditPinFragment))
        viewModel.deleteProcess.observeExtension(this@UserAccessEditPinFragment, PinShowDeleteDialogOnSuccess(this@UserAccessEditPinFragment))
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        this.menu = menu
        // The delete item is hidden every time the menu is prepared. The delete progress methods
        // hide it again as well.
        hideDeleteMenuItem()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.mi_delete_user) {
            // A menu-driven delete still passes through the permission and arm checks in
            // processDeletePinOperation.
            viewModel.processDeletePinOperation()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    internal fun hideProgressDelete() {
        // Restores the label saved by showProgressDelete. If that never ran, the label stays as it
        // is.
        deleteButtonText?.let { binding.btnDelete.text = it }
        binding.pbDelete.visibility = View.GONE
        hideDeleteMenuItem()
    }

    internal fun showProgressDelete() {
        // The label is saved before it is blanked, so that only the progress bar shows inside the
        // button.
        deleteButtonText = binding.btnDelete.text.toString()
        binding.btnDelete.text = ""
        binding.pbDelete.visibility = View.VISIBLE
        hideDeleteMenuItem()
    }

    internal fun openSuccessFragment() {
        val fragment = EditSuccessFragment()
        // The fragment must be attached, because the !! throws a NullPointerException when
        // activity is null.
        FragmentManagementHelper.openFragment(fragment, activity?.supportFragmentManager!!, R.id.container)
    }

    internal fun setViewModelPinValueFromView() {
        // Must run before the view model validates or builds the user, because both read pin.
        viewModel.pin = binding.etPin.text.toString()
    }

    internal fun showDeleteDialog() {
        // The confirmation dialog gets the prompt text and a PinDeleteSubmit bound to this
        // fragment as its action.
        val dialog = ActionConfirmationDialogFragment.newInstance(
            getString(R.string.features_delete_pin_code_confirmation),
            PinDeleteSubmit(this)
        )
        CommonStatesDialogFragment.commitWithAllowingStateLoss(dialog, supportFragmentManager)
    }

    private fun hideDeleteMenuItem() {
        menu?.findItem(R.id.mi_delete_user)?.isVisible = false
    }

}
