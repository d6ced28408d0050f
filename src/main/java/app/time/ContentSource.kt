package app.time

import app.config.ConfigurableFeature

/** The feature flags last fetched, kept in memory for the flag lookups; null until the first fetch. */
class ContentSource {
    @Volatile
    var flags: List<ConfigurableFeature>? = null
}
