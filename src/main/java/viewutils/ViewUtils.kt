package viewutils

import android.content.Context
import effects.vibrate

/** A tooltip is about to show (the tablet series detail's): a short vibration draws attention to it. */
fun prepareTooltip(context: Context) = context.vibrate()
