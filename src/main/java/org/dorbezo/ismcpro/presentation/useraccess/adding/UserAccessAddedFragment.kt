/*
 * Shows the confirmation screen after a user is added and closes it on request. The user arrives
 * through newInstance and is saved as JSON under "added_user", so a recreated fragment restores it
 * in onCreate. onViewCreated hands it to UserAccessAddedViewModel, hides the email hint when
 * isEmailPresent() is false, and links the close button to the view model's closePage event, which
 * CloseBackStackHandler observes.
 */
package org.dorbezo.ismcpro.presentation.useraccess.adding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import useraccess.adding.lambdas.CloseBackStackHandler
import org.dorbezo.ismcpro.R
import org.dorbezo.ismcpro.databinding.FragmentUserAccessAddedBinding
import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.observeExtension
import org.dorbezo.ismcpro.utils.viewBinding

class UserAccessAddedFragment : Fragment(R.layout.fragment_user_access_added) {

    private val binding: FragmentUserAccessAddedBinding by viewBinding(FragmentUserAccessAddedBinding::bind)

    /**
     * Must be set by newInstance or restored in onCreate before onViewCreated or
     * onSaveInstanceState reads it, or access throws.
     */
    private lateinit var addedUser: AllowedUser
    internal lateinit var viewModel: UserAccessAddedViewModel

    companion object {
        /**
         * The user is held in a field, not in the arguments, so it must be set here before the
         * view is created; the saved state keeps it for a recreated instance.
         */
        fun newInstance(addedUser: AllowedUser): Fragment {
            val newFragment = UserAccessAddedFragment()
            newFragment.addedUser = addedUser
            return newFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only overwrites the field when saved state exists; on first creation the value from
        // newInstance stays.
        savedInstanceState?.getString("added_user")?.let { addedUser = Gson().fromJson(it, AllowedUser::class.java) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("added_user", Gson().toJson(addedUser))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model survives view recreation; addedUser is
        // reassigned each time.
        viewModel = ViewModelProvider(this).get(UserAccessAddedViewModel::class.java)
        viewModel.addedUser = addedUser
        observeExtension(viewModel.closePage, this, CloseBackStackHandler(this))

        binding.tvHintEmail.visibility = if (!addedUser.isEmailPresent()) View.GONE else View.VISIBLE

        binding.btnClose.setOnClickListener {
            viewModel.closePage()
        }
    }

}
