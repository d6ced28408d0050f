package viewutils

import android.content.Context
import android.view.View
import effects.fadeIn as effectsFadeIn
import effects.fadeOut as effectsFadeOut
import effects.vibrate

/** The view effects of `effects`, under the package the tablet series detail imports them from. */
fun View.fadeIn() = effectsFadeIn()

fun View.fadeOut() = effectsFadeOut()

/** A tooltip is about to show: a short vibration draws attention to it. */
fun prepareTooltip(context: Context) = context.vibrate()
