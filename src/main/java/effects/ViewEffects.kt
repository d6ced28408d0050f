package effects

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View

private const val FADE_MILLIS = 250L
private const val VIBRATE_MILLIS = 50L

/** Shows the view, fading it in from transparent. */
fun View.fadeIn() {
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_MILLIS).start()
}

/** Fades the view out, then hides it. */
fun View.fadeOut() {
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction { visibility = View.GONE }.start()
}

/** A short vibration, drawing attention to what appears (a tooltip). */
fun Context.vibrate() {
    val vibrator = getSystemService(Vibrator::class.java) ?: return
    if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
}
