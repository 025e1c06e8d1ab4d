/*
 * Success callback that ignores the response and only runs the given completion action.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import org.dorbezo.ismcpro.model.dahua.RestResponseDahua

class UnbindCompleteAction(private val actionOnComplete: () -> Unit) :
    (RestResponseDahua<Any?>) -> Unit {
    override fun invoke(response: RestResponseDahua<Any?>) {
        actionOnComplete()
    }
}
