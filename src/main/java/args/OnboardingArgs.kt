package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the tour screen: whether it is shown again after onboarding is done.
 */
data class OnboardingArgs(val isOnboardingDone: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnboardingArgs {
            bundle.classLoader = OnboardingArgs::class.java.classLoader
            return OnboardingArgs(bundle.getBoolean("isOnboardingDone", false))
        }
    }
}
