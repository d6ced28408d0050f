/*
 * Stand-in for the product-analytics SDK's client (com.mixpanel:mixpanel-android is not in the
 * offline repository): only the members FirebaseAnalyticsTracker calls. It keeps what it is given:
 * the tracked events with their properties, the registered super properties and the identified
 * user. It sends nothing.
 */
package com.mixpanel.android.mpmetrics

import org.json.JSONObject

class MixpanelAPI {

    /** Tracked events in order: name and properties. */
    val trackedEvents = mutableListOf<Pair<String, JSONObject?>>()

    /** Properties sent with every later event. */
    val superProperties = mutableMapOf<String, Any?>()

    private val people = People()

    fun track(eventName: String, properties: JSONObject?) {
        val merged = JSONObject()
        superProperties.forEach { (key, value) -> merged.put(key, value) }
        properties?.keys()?.forEach { key -> merged.put(key, properties.get(key)) }
        trackedEvents += eventName to merged
    }

    fun registerSuperPropertiesMap(superProperties: Map<String, Any?>) {
        this.superProperties.putAll(superProperties)
    }

    fun getPeople(): People = people

    class People {
        /** The user the profile properties belong to; null until identified. */
        var distinctId: String? = null
            private set

        fun identify(distinctId: String) {
            this.distinctId = distinctId
        }
    }
}
