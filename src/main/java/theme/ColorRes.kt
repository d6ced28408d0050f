package theme

import nl.norvovo.mobile.presentation.R

/** Colour resources of the mobile rows. */
object ColorRes {
    /** A pressed header link. */
    val primary: Int = R.color.primary
}
