/**
 * Stand-in: the name under which MediaSourceUtils answers a timeline period's (uid payload, period uid)
 * pair; it builds and reads it as android.util.Pair (`create`, `second`), so it is one.
 */
package com.bitmovin.player.core.source

internal class PayloadSelector(first: Any, second: Any) : android.util.Pair<Any, Any>(first, second) {
    companion object {
        fun create(first: Any, second: Any) = PayloadSelector(first, second)
    }
}
