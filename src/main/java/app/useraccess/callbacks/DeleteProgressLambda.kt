/*
 * Drives the fragment's delete progress from a loading flag: true shows the progress and false
 * cancels it.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserAccessEditFragment

class DeleteProgressLambda(private val fragment: UserAccessEditFragment): Function1<Boolean,Unit>  {
    override fun invoke(isLoading: Boolean) {
        if (isLoading) {
            fragment.showDeleteProgress()
        } else {
            fragment.cancelDeleteProgress()
        }
    }
}
