package navigation

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments the guide's "all" page opens with (res/xml/mobile_epg.xml, set by EpgRoutes): the
 * programme to show, the channel by its number on the guide and the day by its start (epoch seconds).
 */
data class SelectionViewModel(
    val selectedItemId: String? = null,
    val channelZapNumber: String? = null,
    val dayTime: String? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelectionViewModel(
            bundle.getString("selectedItemId"),
            bundle.getString("channelZapNumber"),
            bundle.getString("dayTime"),
        )
    }
}
