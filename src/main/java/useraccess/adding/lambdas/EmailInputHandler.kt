/*
 * Text-change callback for the email field: copies form values into the view model, posts a
 * cleared email-error flag, then revalidates the form.
 */
package useraccess.adding.lambdas

import android.text.Editable
import org.dorbezo.ismcpro.presentation.useraccess.adding.UserAccessAddFragment

class EmailInputHandler(
    private val fragment: UserAccessAddFragment
) : Function1<Editable?, Unit> {
    override fun invoke(editable: Editable?) {
        fragment.initializeViewModelValuesFromView()
        // postValue applies the flag later on the main thread, so validateAnyChanges below can
        // still observe the previous error state.
        fragment.viewModel.emailErrorPresence.postValue(false)
        fragment.viewModel.validateAnyChanges()
    }
}
