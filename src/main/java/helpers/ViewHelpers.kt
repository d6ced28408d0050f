package helpers

import android.content.Context
import android.view.View
import effects.fadeIn as effectsFadeIn
import effects.fadeOut as effectsFadeOut
import effects.vibrate as effectsVibrate

/** The view effects of `effects`, under the package the tablet guide imports them from. */
fun View.fadeIn() = effectsFadeIn()

fun View.fadeOut() = effectsFadeOut()

fun Context.vibrate() = effectsVibrate()
