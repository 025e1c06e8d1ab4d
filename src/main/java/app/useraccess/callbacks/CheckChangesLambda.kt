/*
 * Passes each received user array to the update process's change check, together with the
 * clear-password value fixed at construction.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.model.AllowedUser
import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class CheckChangesLambda(private val process: UserUpdateProcess, private val localClearPassword: Int): Function1<Array<AllowedUser>,Unit> {
    override fun invoke(users: Array<AllowedUser>) {
        process.checkChanges(users, localClearPassword)
    }
}
