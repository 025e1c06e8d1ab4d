/*
 * Reports success to the update process with the stored command count minus one, so a count of 3
 * passes 2.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class DecrementedSuccessLambda(private val process: UserUpdateProcess, private val commandCount: Int): Function1<Long,Unit> {
    override fun invoke(it: Long) {
        process.processSuccessfulResponse(commandCount - 1)
    }
}
