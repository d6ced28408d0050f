package profilestart

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the profile select screen: whether it is part of the first start (after tour or
 * login), where choosing a profile returns and back closes the program.
 */
class ProfileStartViewModel(private val initialSetup: Boolean) : NavArgs {

    fun isInitialSetup(): Boolean = initialSetup

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileStartViewModel =
            ProfileStartViewModel(bundle.getBoolean("isInitialSetup", false))
    }
}
