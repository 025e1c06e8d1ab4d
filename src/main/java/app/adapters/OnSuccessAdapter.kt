/*
 * Dispatches success callbacks on an integer kind and also adapts a Number-returning function into
 * a Double function.
 */
package app.adapters

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.messaging.FirebaseMessaging

import topics.RegistrationClient

import org.dorbezo.ismcpro.presentation.emailconfirmation.EmailConfirmationActivity

class OnSuccessAdapter(
    private val target: Any,
    private val kind: Int
) : (Double) -> Double, OnSuccessListener<Any?> {

    override fun invoke(p0: Double): Double {
        return (target as (Double) -> Number).invoke(p0).toDouble()
    }

    override fun onSuccess(p0: Any?) {
        // Kind 1 forwards p0 to the lambda target. Any other value treats target as
        // FirebaseMessaging and p0 as RegistrationClient, and sync starts only while auto-init is
        // enabled.
        when (kind) {
            1 -> {
                (target as (Any?) -> Unit)(p0)
            }
            else -> {
                val messaging = target as FirebaseMessaging
                val client = p0 as RegistrationClient
                if (messaging.isAutoInitEnabled) {
                    client.startSyncIfNeeded()
                }
            }
        }
    }
}
