package backpress

/**
 * A screen that handles the back press itself. The activity asks the screen in front first.
 */
interface BackPressHandler {

    /** Returns true when the back press is consumed. */
    fun onBackPressed(): Boolean
}
