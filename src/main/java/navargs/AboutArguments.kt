package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the mobile about screen: the address of the page it shows. */
class AboutArguments(val url: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AboutArguments = AboutArguments(bundle.getString("url"))
    }
}
