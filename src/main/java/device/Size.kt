package device

import android.content.res.Configuration
import android.content.res.Resources

/** The screen class the mobile screens lay out for. */
enum class Size { PHONE, TABLET }

/** Tells a phone from a tablet by the smallest screen width (600 dp and up is a tablet). */
object SizeResolver {
    fun fromResources(resources: Resources): Size {
        val configuration: Configuration = resources.configuration
        return if (configuration.smallestScreenWidthDp >= 600) Size.TABLET else Size.PHONE
    }
}
