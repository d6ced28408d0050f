/*
 * Groups the fields of one input sample, keyed by id and uptime, into a data class that compares,
 * hashes and copies by all eleven read-only properties.
 */
package q0

internal data class PointerInputEventData(
    val id: w_2,
    val uptime: Long,
    val positionOnScreen: d0.g_2,
    val position: d0.g_2,
    val down: Boolean,
    val pressure: Float,
    val type: K_2,
    val activeHover: Boolean,
    val historical: List<Any>,
    val scrollDelta: d0.g_2,
    val originalEventPosition: d0.g_2,
)
