/*
 * Wraps one ConfigUpdate in a Runnable; running it pushes that update into the producer's channel,
 * blocking the running thread while the channel has no room.
 */
package config

import com.google.firebase.remoteconfig.ConfigUpdate
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

class ConfigUpdateSender(
    private val producerScope: ProducerScope<ConfigUpdate>,
    private val configUpdate: ConfigUpdate
) : Runnable {

    override fun run() {
        producerScope.trySendBlocking(configUpdate)
    }
}
