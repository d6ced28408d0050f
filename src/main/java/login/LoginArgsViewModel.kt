package login

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the login screen: whether it is part of the first start (onboarding).
 */
class LoginArgsViewModel(private val isOnboarding: Boolean = false) : NavArgs {

    fun isOnboarding(): Boolean = isOnboarding

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginArgsViewModel {
            bundle.classLoader = LoginArgsViewModel::class.java.classLoader
            return LoginArgsViewModel(bundle.getBoolean("isOnboarding", false))
        }
    }
}
