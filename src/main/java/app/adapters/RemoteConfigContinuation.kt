/*
 * Adapts one stored object either as a Remote Config continuation or as a Number-returning Double
 * function.
 */
package app.adapters

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo

class RemoteConfigContinuation(
    private val task: Any
) : (Double) -> Double, Continuation<Any?, Any?> {

    override fun then(p0: Task<Any?>): Any? {
        // Ignores p0 and reads the stored task instead; Task.getResult throws if that task has not
        // completed.
        return (task as Task<*>).result as FirebaseRemoteConfigInfo
    }

    override fun invoke(p0: Double): Double {
        return (task as (Double) -> Number).invoke(p0).toDouble()
    }
}
