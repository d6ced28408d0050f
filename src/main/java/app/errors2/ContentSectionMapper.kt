package app.errors2

import app.analytics2.AnalyticsEventParams

class ContentSectionMapper {
    /**
     * Searches for a KeyValue pair with key "content_section" and returns the value.
     */
    fun findContentSectionName(list: List<AnalyticsEventParams>?): String? {
        // Only KeyValueAttribute entries count. A null list or no match gives null.
        return list?.find { it is AnalyticsEventParams.KeyValueAttribute && it.key == ("content_section") }?.value
    }

    companion object

}
