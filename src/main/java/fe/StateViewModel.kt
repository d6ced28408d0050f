package fe

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the welcome screen: the error message to show on entry, if any.
 */
class StateViewModel(private val errorMessage: String? = null) : NavArgs {

    fun errorMessage(): String? = errorMessage

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StateViewModel {
            bundle.classLoader = StateViewModel::class.java.classLoader
            return StateViewModel(bundle.getString("errorMessage"))
        }
    }
}
