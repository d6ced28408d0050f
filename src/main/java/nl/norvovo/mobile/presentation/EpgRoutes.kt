package nl.norvovo.mobile.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections

/**
 * The way into the guide's "All" page (channel x day) inside the guide's own navigation host
 * (res/xml/mobile_epg.xml), with the selection it opens on; the page reads these arguments.
 */
object EpgRoutes {

    fun create(locationId: String?, initialChannelNumber: String?, initialTime: String?): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.epg_all
            override val arguments: Bundle = bundleOf(
                "selectedItemId" to locationId,
                "channelZapNumber" to initialChannelNumber,
                "dayTime" to initialTime,
            )
        }
}
