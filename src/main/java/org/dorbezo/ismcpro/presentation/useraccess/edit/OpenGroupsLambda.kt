package org.dorbezo.ismcpro.presentation.useraccess.edit

class OpenGroupsLambda(
    private val fragment: UserAccessEditFragment
) : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {
        // Uses the view model's user when set and falls back to fragment.allowedUser otherwise. The
        // Boolean argument is ignored.
        val user = fragment.viewModel.userMutableLiveData.value ?: fragment.allowedUser
        fragment.openFragment(UserAccessEditGroupsFragment.newInstance(user))
    }

}
