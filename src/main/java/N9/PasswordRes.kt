package N9

import nl.norvovo.mobile.presentation.R

/** Drawables of the mobile password screen: its light background and the e-mail field's states. */
object DrawableRes {
    val BACKGROUND = R.drawable.background_main
    val INPUT_NORMAL = R.drawable.bg_input
    val INPUT_ERROR = R.drawable.bg_input_invalid
}

/** Layouts of the mobile password screen. */
object LayoutRes {
    val FRAGMENT_PASSWORD = R.layout.fragment_password
}
