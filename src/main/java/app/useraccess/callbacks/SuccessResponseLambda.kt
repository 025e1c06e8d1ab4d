/*
 * Reports a successful response to the update process, always passing the fixed value 5.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class SuccessResponseLambda(private val process: UserUpdateProcess): Function0<Unit> {
    override fun invoke() {
        process.processSuccessfulResponse(5)
    }
}
