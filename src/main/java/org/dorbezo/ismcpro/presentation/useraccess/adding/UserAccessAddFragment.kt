/*
 * Shows a form that either adds a new allowed user or edits an existing one, and the mode depends
 * only on whether `user` has been set. When the view is created it gets a ViewModel, fills it and
 * the inputs from `user` in edit mode, and wires the buttons to copy the inputs into the ViewModel
 * before asking it to add or edit. LiveData from the ViewModel then drive navigation, error
 * display, progress and whether the edit button can be used. `user` is stored as JSON in the saved
 * state and read back in onCreate, which runs before onViewCreated checks it.
 */
package org.dorbezo.ismcpro.presentation.useraccess.adding

import android.os.Bundle
import android.view.Menu
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentUserAccessAddBinding
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.history.events.AuthorizedUser
import org.dorbezo.ismcpro.textChangesAfter
import org.dorbezo.ismcpro.utils.FragmentManagementHelper
import org.dorbezo.ismcpro.utils.viewBinding
import useraccess.adding.lambdas.EmailErrorHandler
import useraccess.adding.lambdas.EmailInputHandler
import useraccess.adding.lambdas.GeneralErrorHandler
import useraccess.adding.lambdas.NameErrorHandler
import useraccess.adding.lambdas.NameInputHandler

class UserAccessAddFragment : BaseFragment(R.layout.fragment_user_access_add) {

    companion object {
        fun newInstance(): Fragment = UserAccessAddFragment()

        /**
         * The user is kept in a plain property, not in fragment arguments, so only
         * onSaveInstanceState keeps it when the fragment is recreated.
         */
        fun newInstance(user: AllowedUser): Fragment =
                UserAccessAddFragment().apply { this.user = user }
    }

    // Set only when an existing user is edited, and then kept in the saved state; left
    // uninitialized when adding a new one
    lateinit var user: AllowedUser

    internal lateinit var viewModel: UserAccessAddViewModel

    internal val binding by viewBinding(FragmentUserAccessAddBinding::bind)

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The safe call does nothing if the menu has no delete item.
        menu.findItem(R.id.mi_delete_user)?.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so a recreated fragment comes back in edit mode; with no
        // saved string, `user` stays uninitialized and the form is in add mode.
        savedInstanceState?.getString("user")?.let { user = Gson().fromJson(it, AllowedUser::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without this check, reading `user` in add mode would throw
        // UninitializedPropertyAccessException; the key must match the one read in onCreate.
        if (this::user.isInitialized) outState.putString("user", Gson().toJson(user))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoping the ViewModel to this fragment lets it outlive configuration changes, such as
        // rotation.
        viewModel = ViewModelProvider(this).get(UserAccessAddViewModel::class.java)

        if (this::user.isInitialized) viewModel.user = user

        setHasOptionsMenu(true)

        binding.btnCancel.onButtonClickAction { activity?.onBackPressed() }

        // The inputs are copied first so that the ViewModel works on the text as shown, not on
        // stale values.
        binding.btnEdit.onButtonClickAction {
            initializeViewModelValuesFromView()
            viewModel.processEdit()
        }

        binding.btnAdd.onButtonClickAction {
            initializeViewModelValuesFromView()
            viewModel.processAddUser()
        }


        setAppBar(binding.tbrUser)
        enableMenuBack(binding.tbrUser)
        binding.tbrUser.title = ""

        val titleRes =
                if (this::user.isInitialized) R.string.features_personal_info else R.string.features_adding_user

        binding.tvTitle.text = getString(titleRes)

        if (this::user.isInitialized)
            binding.textView3.text = getString(R.string.features_edit_user_name_hint)

        if (this::user.isInitialized) {
            // Reads `changeEmailAllowed`, which needs `user`, so it is evaluated only inside the
            // edit branch.
            val visibility =
                    if (changeEmailAllowed) View.VISIBLE else View.GONE

            binding.chkManagement.visibility = visibility
            binding.tvEmailHint.visibility = visibility
            binding.tilEmail.visibility = visibility
        }

        viewModel.addedUser.observeExtension(this) { addedUser -> openUserAddedFragment(addedUser) }

        viewModel.closePage.observeExtension(this) { activity?.onBackPressed() }

        subscribeForBlockedByNoPermission(viewModel.blockByNoPermission)

        if (this::user.isInitialized) {
            binding.btnAdd.visibility = View.GONE
            binding.btnCancel.visibility = View.VISIBLE
            binding.btnEdit.visibility = View.VISIBLE
        } else {
            binding.btnAdd.visibility = View.VISIBLE
            binding.btnEdit.visibility = View.GONE
            binding.btnCancel.visibility = View.GONE
        }

        if (this::user.isInitialized) {
            viewModel.name = user.name
            viewModel.email = user.email
            viewModel.mobileAppAllowed = user.mobileAppAllowed == true
            // These setText calls run before the text listeners below are attached, so they do not
            // trigger the input handlers.
            binding.etName.setText(user.name)
            binding.etEmail.setText(user.email)
            binding.chkManagement.isChecked = user.mobileAppAllowed == true
        }

        // Only the add button follows progress; the edit button is controlled by `enabledButton`.
        viewModel.isProgress.observeExtension(this) { isProgress ->
            binding.btnAdd.isEnabled = isProgress != true
        }

        viewModel.blockByArm.observeExtension(this) { activity?.onBackPressed() }

        viewModel.isError.observeExtension(this, GeneralErrorHandler(this))

        viewModel.emailErrorPresence.observeExtension(this, EmailErrorHandler(this))

        viewModel.nameErrorPresence.observeExtension(this, NameErrorHandler(this))

        // Only edit mode keeps name and email in the ViewModel current while typing, and each
        // change re-checks whether the edit button may be used. Add mode copies them only when
        // the button is clicked.
        if (this::user.isInitialized) {
            // Attached only in edit mode, after the fields were filled, so only the user's own
            // typing reaches these handlers.
            binding.tilName.editText?.textChangesAfter(NameInputHandler(this))
            binding.tilEmail.editText?.textChangesAfter(EmailInputHandler(this))
        }

        with(binding.btnEdit) {
            // The edit button starts dimmed and disabled, and stays so until `enabledButton` emits
            // true.
            alpha = 0.5f
            disable()
        }

        viewModel.enabledButton.observeExtension(this) { enabled ->
            if (enabled == true) {
                binding.btnEdit.alpha = 1f
                binding.btnEdit.enable()
            } else {
                binding.btnEdit.alpha = 0.5f
                binding.btnEdit.disable()
            }
        }
    }

    internal fun initializeViewModelValuesFromView() {
        // If the field has no editable text, the safe call stores null instead of an empty string.
        viewModel.name = binding.etName.text?.toString()
        viewModel.email = binding.etEmail.text?.toString()
        viewModel.mobileAppAllowed = binding.chkManagement.isChecked
    }

    internal fun openUserAddedFragment(user: AllowedUser) {
        // Shows the added user by passing the new fragment, the activity's fragment manager and
        // the container id to the helper.
        val fragment = UserAccessAddedFragment.newInstance(user)
        FragmentManagementHelper.openFragment(
                fragment,
                activity?.supportFragmentManager!!,
                R.id.container
        )
    }

    // The signed-in user may not change the e-mail address of their own entry
    val changeEmailAllowed: Boolean
        get() = !user.email.equals(AuthorizedUser.email, true)

}
