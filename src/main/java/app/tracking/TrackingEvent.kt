/*
 * Describes a tracking event as a name, a list of string values and the tracking contexts it
 * applies to. Fixed subclasses cover cache busting, error codes and timestamps. Custom events come
 * only from create, which uses a private subclass.
 */
package app.tracking

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

public sealed class TrackingEvent(
    private val name: String,
    private val values: List<String>,
    private val contexts: List<TrackingType>,
) {
    public fun getContexts(): List<TrackingType> = contexts

    public fun getName(): String = name

    public fun getValues(): List<String> = values

    public class CacheBustingEvent(timestamp: Int) :
        TrackingEvent(
            "CACHEBUSTING",
            listOf("$timestamp"),
            listOf(TrackingType.TrackingPixel, TrackingType.VastRequestUrl),
        ) {
        init {
            // Requires exactly eight decimal digits, so 12345678 passes, while 1234567 and
            // 100000000 throw IllegalArgumentException.
            require(10_000_000 <= timestamp && timestamp < 100_000_000)
        }
    }

    public class ErrorCodeEvent(errorCode: Int) :
        TrackingEvent(
            "ERRORCODE",
            listOf("$errorCode"),
            listOf(TrackingType.TrackingPixel),
        )

    /**
     * Both parameters have defaults, so TimestampEvent() records the current time formatted by the
     * shared UTC formatter.
     */
    public class TimestampEvent(
        timestamp: Long = System.currentTimeMillis(),
        formatter: DateFormat = timestampFormat,
    ) : TrackingEvent(
        "TIMESTAMP",
        listOf(formatter.format(timestamp)),
        listOf(TrackingType.TrackingPixel, TrackingType.VastRequestUrl),
    )

    private class CustomTrackingEvent(
        name: String,
        values: List<String>,
        contexts: List<TrackingType>,
    ) : TrackingEvent(name, values, contexts)

    public companion object {
        /**
         * Renders instants in UTC with milliseconds and a numeric offset; for example, epoch 0
         * becomes 1970-01-01T00:00:00.000+0000.
         */
        private val timestampFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }

        public fun create(
            name: String,
            values: List<String>,
            contexts: List<TrackingType>,
        ): TrackingEvent =
            CustomTrackingEvent(
                name,
                values,
                contexts,
            )
    }
}
