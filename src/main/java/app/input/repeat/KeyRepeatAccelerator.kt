/*
 * Produces a per-call step for repeated key input. nextStep returns the current step, then may add
 * 0.0015 to it, capped at 0.0225, with each addition gated by a 250 timer. onRelease restores
 * 0.0015 only after three or more nextStep calls.
 */
package app.input.repeat

import app.tap.state.TapState
import throttle.Throttle

class KeyRepeatAccelerator {
    private var phase = TapState.WAIT_DOWN_1
    private var step = 0.0015f
    private val accelerateTimer = Throttle()
    private val releaseTimer = Throttle()

    companion object

    private fun accelerate() {

        if (!accelerateTimer.tryElapse(250, resetOnSuccess = false)) {
            return
        }

        step += 0.0015f

        // Starting at 0.0015, the step hits this cap after fourteen additions.
        if (step > 0.0225f) {
            step = 0.0225f
        }
    }

    private fun resetIfIdle() {
        if (releaseTimer.tryElapse(250)) {
            step = 0.0015f
        } else {
            releaseTimer.markNow()
        }
    }

    // Returns the current step, then grows it for the following call.
    fun nextStep(): Float {
        // The phase advances once per call, so the third call reaches RESET_ON_UP.
        phase = when (phase) {
            TapState.WAIT_DOWN_1 -> TapState.WAIT_DOWN_2
            TapState.WAIT_DOWN_2 -> TapState.WAIT_DOWN_3
            TapState.WAIT_DOWN_3 -> TapState.RESET_ON_UP
            else -> phase
        }
        resetIfIdle()
        val currentStep = step
        accelerate()
        return currentStep
    }

    fun onRelease() {
        if (phase == TapState.RESET_ON_UP) {
            step = 0.0015f
        }
        phase = TapState.WAIT_DOWN_1
    }
}
