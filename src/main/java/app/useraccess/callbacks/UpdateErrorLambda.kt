/*
 * On an update failure, stops the process's progress first and then sets its error state.
 */
package app.useraccess.callbacks

import org.dorbezo.ismcpro.presentation.useraccess.edit.UserUpdateProcess

class UpdateErrorLambda(private val process: UserUpdateProcess):Function1<Throwable,Unit>{
    override fun invoke(t: Throwable) {
        process.stopProgress()
        process.setError()
    }
}
