/*
 * Holds the placeholder tokens that getKeywordsMap uses as map keys. NODEZONE's token text differs
 * from its constant name.
 */
package org.dorbezo.ismcpro.presentation.history.events

enum class EventResponse(val key: String) {
    DEVICE("{{DEVICE}}"),
    GROUP("{{GROUP}}"),
    USER("{{USER}}"),
    INDEX("{{INDEX}}"),
    ZONE("{{ZONE}}"),
    INFO("{{INFO}}"),
    TARGET("{{TARGET}}"),
    ALARM_STATION("{{ALARM_STATION}}"),
    NODE("{{NODE}}"),
    HOW("{{HOW}}"),
    SRC("{{SRC}}"),
    NODEZONE("{{NODE_OR_ZONE}}"),
    CONSTANT("{{CONSTANT}}"),
    INITIATOR("{{INITIATOR}}")
}
