package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the tablet profile select screen: whether it is part of the first start, where
 * choosing a profile returns and back closes the program.
 */
class InitialProfileState(val isInitial: Boolean) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InitialProfileState = InitialProfileState(bundle.getBoolean("isInitialSetup", false))
    }
}
