/*
 * Converts an ad item's position string into seconds, scaling "post" and percentages by the given
 * duration, and returns null for unrecognised formats or when a needed duration is missing.
 */
package com.bitmovin.player.core.advertising

import com.bitmovin.player.api.advertising.AdItem
import java.util.regex.Pattern

internal fun AdItem.parsePosition(duration: Double?): Double? {
    val validPosition = Pattern.compile("pre|post|[0-9]+%|([0-9]+:)?([0-9]+:)?[0-9]+(\\.[0-9]+)?", Pattern.CASE_INSENSITIVE)
        .matcher(position)
        .matches()

    if (!validPosition) {
        return null
    }

    if (position.equals("post", ignoreCase = true)) {
        return duration
    }
    if (position.equals("pre", ignoreCase = true)) {
        return 0.0
    }
    if (position.contains("%")) {
        val percent = position
            .dropLast(1)
            .toDouble()
            .coerceIn(0.0, 100.0)
            .div(100)

        // Zero percent yields 0.0 even when duration is null.
        if (percent == 0.0) {
            return 0.0
        } else {
            return duration?.times(percent)
        }
    }
    // Clock values fold left into seconds: "1:30" gives 0*60+1=1, then 1*60+30=90.
    return position
        .split(":")
        .take(3)
        .fold(0.0) { acc, value ->
            acc * 60 + (value.toDouble())
        }
}
