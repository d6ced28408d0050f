package drag

/**
 * Step size of a key-driven seek drag, as a fraction of the duration. Each step while a key is
 * held grows the next one (from 0.5% up to 5%); reset, on key release, starts small again.
 */
class DragTracker {
    private var steps = 0

    fun nextStep(): Float {
        val step = (MIN_STEP * (1f + steps * GROWTH)).coerceAtMost(MAX_STEP)
        steps++
        return step
    }

    fun reset() {
        steps = 0
    }

    private companion object {
        const val MIN_STEP = 0.005f
        const val MAX_STEP = 0.05f
        const val GROWTH = 0.25f
    }
}
