package device

import android.content.res.Resources

/** Tells phones from tablets by the screen's smallest width: 600dp and up is a tablet. */
object DeviceTypeResolver {

    private const val TABLET_MIN_WIDTH_DP = 600

    fun resolve(resources: Resources): DeviceType =
        if (resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) DeviceType.TABLET else DeviceType.PHONE

    /** The same, under the name the highlighted row calls. */
    fun determine(context: android.content.Context): DeviceType = resolve(context.resources)
}
