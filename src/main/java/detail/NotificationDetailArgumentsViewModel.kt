package detail

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of an inbox message's detail page: the message's id. */
class NotificationDetailArgumentsViewModel(val notificationId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailArgumentsViewModel =
            NotificationDetailArgumentsViewModel(requireNotNull(bundle.getString("notificationId")) { "notificationId is missing" })
    }
}
