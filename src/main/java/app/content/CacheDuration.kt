package app.content

import java.util.concurrent.TimeUnit

/**
 * How long a cached stamp (the EPG logo cache signature) stays valid.
 */
enum class CacheDuration(val millis: Long) {
    ONE_WEEK(TimeUnit.DAYS.toMillis(7)),
}
