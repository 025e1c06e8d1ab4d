/*
 * Background task that checks a device password through Business.checkPwdValidity and posts the
 * outcome to the given handler. Message 24 signals success. Message 26 signals either a nonzero
 * result or an exception.
 */
package org.dorbezo.ismcpro.presentation.video.dahua

import android.os.Handler
import org.dorbezo.ismcpro.utils.easyforipapi.Business
import org.dorbezo.ismcpro.utils.easyforipapi.util.TaskPoolHelper

class PwdValidityTask(
    private val deviceId: String,
    private val ip: String,
    private val port: Int,
    private val key: String,
    private val fragment: DahuaCameraAddFragment,
    private val handler: Handler
) : TaskPoolHelper.RunnableTask("real") {
    override fun run() {
        // The initial 0 is never read on its own, because the catch branch returns before the
        // check below.
        var res = 0

        try {
            res = Business.getInstance().checkPwdValidity(deviceId, ip, port, key)
        } catch (e: Throwable) {
            fragment.debugLog("checkPwdValidity exception: $e")
            // On an exception the method returns right after posting, so exactly one message is
            // sent per run.
            handler.obtainMessage(26, "checkPwdValidity failed").sendToTarget()
            return
        }
        // Only a zero return counts as success; any nonzero code, for example 1, is reported with
        // message 26.
        if (res == 0) {
            handler.obtainMessage(24, "checkPwdValidity success").sendToTarget()
        } else {
            handler.obtainMessage(26, "checkPwdValidity failed").sendToTarget()
        }
    }
}
