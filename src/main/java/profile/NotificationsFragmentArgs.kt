package profile

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the notifications inbox: the deep link of a message to open at once, if any. */
class NotificationsFragmentArgs(val deepLink: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationsFragmentArgs = NotificationsFragmentArgs(bundle.getString("deepLink"))
    }
}
