package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The tablet quality sheet's arguments: the least height of its list ([listMinHeight], px), the options' height. */
class QualityOptionsViewModel(val listMinHeight: Int) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QualityOptionsViewModel = QualityOptionsViewModel(bundle.getInt("listMinHeight"))
    }
}
