package yb

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the mobile password screen: whether it shows on the dark (onboarding) theme. */
class ThemeViewModel(private val darkTheme: Boolean) : NavArgs {

    fun isDarkTheme(): Boolean = darkTheme

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ThemeViewModel = ThemeViewModel(bundle.getBoolean("isDarkTheme", false))
    }
}
