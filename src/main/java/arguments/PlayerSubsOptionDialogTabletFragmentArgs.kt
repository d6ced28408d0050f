package arguments

import android.os.Bundle
import androidx.navigation.NavArgs

/** The tablet subtitle sheet's arguments: the least height of its list ([minHeight], px), the options' height. */
class PlayerSubsOptionDialogTabletFragmentArgs(val minHeight: Int) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlayerSubsOptionDialogTabletFragmentArgs = PlayerSubsOptionDialogTabletFragmentArgs(bundle.getInt("minHeight"))
    }
}
