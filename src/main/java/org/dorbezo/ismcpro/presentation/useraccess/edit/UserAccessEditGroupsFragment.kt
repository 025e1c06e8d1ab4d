/*
 * Shows the groups a user may access and lets the operator change them. The user arrives through
 * newInstance and survives recreation as JSON in the saved state. onViewCreated hands the user to
 * the view model, gives it the adapter's selection, and wires the edit button to processEdit. The
 * view model's LiveData then drive progress, error and blocking dialogs, and closePage pops the
 * fragment off the back stack.
 */
package org.dorbezo.ismcpro.presentation.useraccess.edit

import android.os.Bundle
import android.view.Menu
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import org.dorbezo.ismcpro.BaseFragment
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.data.GroupsRepository
import org.dorbezo.ismcpro.databinding.FragmentUserAccessEditGroupsBinding
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.presentation.Preferences
import org.dorbezo.ismcpro.utils.viewBinding

class UserAccessEditGroupsFragment : BaseFragment(R.layout.fragment_user_access_edit_groups) {

    internal val binding by viewBinding(FragmentUserAccessEditGroupsBinding::bind)

    internal lateinit var adapter: UserAccessGroupsAdapter
    /**
     * Set through newInstance, and kept in the saved state; onViewCreated reads it.
     */
    private lateinit var user: AllowedUser

    internal lateinit var viewModel: UserAccessEditGroupsViewModel

    /**
     * Hides the delete-user action on this page; findItem may return null when that item is not in
     * the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu.findItem(R.id.mi_delete_user)?.apply {
            isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the user when state was saved; newInstance sets the field directly, not through
        // arguments, so this is its only source after recreation.
        savedInstanceState?.getString("user")?.let { user = Gson().fromJson(it, AllowedUser::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("user", Gson().toJson(user))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(UserAccessEditGroupsViewModel::class.java)
        // The view model needs the user before processEdit can run.
        viewModel.user = user

        // A null listener still makes the root view clickable, so taps land here rather than on
        // views beneath.
        view.setOnClickListener(null)

        with(binding.tbrUser2) {
            title = ""
            setAppBar(this)
            enableMenuBack(this)
        }
        setHasOptionsMenu(true)
        viewModel.closePage.observeExtension(this) { if (it) parentFragmentManager.popBackStack() }
        viewModel.isProgress.observeExtension(this) { if (it) showProgress() else hideProgress() }
        viewModel.blockByArm.observeExtension(this) { showBlockedByArmDialog() }
        subscribeForBlockedByNoPermission(viewModel.blockByNoPermission)

        val currentGroups = GroupsRepository.getSortedGroups().toMutableList()

        // Any change reported by the adapter enables the edit button.
        adapter = UserAccessGroupsAdapter(
            user,
            currentGroups
        ) { binding.btnEdit.isEnabled = true }
        // The view model gets the adapter's selectedValues object so processEdit can read the
        // choices made in the list.
        viewModel.selectedValues = adapter.selectedValues

        binding.rvGroups.adapter = adapter

        viewModel.isError.observeExtension(this) { if (it) showGeneralErrorDialog() }

        val preferences = Preferences(requireContext())
        // Hides the edit button when the shown user's email equals the stored login, so the
        // signed-in user's own groups cannot be changed here.
        if (user.email == preferences.login) {
            binding.btnEdit.visibility = View.GONE
        } else {
            binding.btnEdit.visibility = View.VISIBLE
        }
        binding.btnEdit.setOnClickListener {
            viewModel.processEdit()
        }
    }

    internal fun showProgress() {
        binding.btnEdit.showProgress()
    }

    internal fun hideProgress() {
        binding.btnEdit.hideProgress()
    }

    companion object {
        fun newInstance(user: AllowedUser): Fragment = UserAccessEditGroupsFragment().apply {
            this.user = user
        }
    }
}
