package profileedit

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the profile edit screen: the id of the profile to edit. */
class ProfileEditArgs(val profileId: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileEditArgs =
            ProfileEditArgs(requireNotNull(bundle.getString("profileId")) { "profileId is required" })
    }
}
