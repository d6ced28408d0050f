package viewutils

import android.content.Context
import android.view.View
import effects.fadeIn as effectFadeIn
import effects.fadeOut as effectFadeOut
import effects.vibrate as effectVibrate
import nl.norvovo.mobile.presentation.ui.options.model.Coordinates

/** The view effects of package effects, under the names the mobile player imports them by. */
fun View.fadeIn() = effectFadeIn()

fun View.fadeOut() = effectFadeOut()

fun Context.vibrate() = effectVibrate()

/** The view's place on screen (its top left), where an options sheet is anchored. */
fun View.toCoordinates(): Coordinates {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return Coordinates(location[0], location[1])
}
