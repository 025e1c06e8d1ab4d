package topics

/**
 * One pending topic change for RegistrationClient: operation "S" subscribes to topic, "U"
 * unsubscribes. serialized is the form kept in the client's queue, "S!news".
 */
class TopicOperation(val operation: String, val topic: String) {
    val serialized: String
        get() = operation + "!" + topic

    companion object {
        fun from(serialized: String): TopicOperation {
            val split = serialized.split("!", limit = 2)
            return TopicOperation(split[0], split.getOrElse(1) { "" })
        }
    }
}
