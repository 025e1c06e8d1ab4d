/*
 * Ends a pending user-list check by disposing the command timeout, if one is set, and clearing the
 * check flag.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class CancelCheckLambda(private val process: UserUpdateProcess): Function1<Long,Unit> {
    override fun invoke(it: Long) {
        process.commandTimeout?.dispose()
        process.isCheckUserList = false
    }
}
