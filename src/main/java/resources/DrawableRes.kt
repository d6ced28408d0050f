package resources

/**
 * Drawable ids of the mobile settings views, under the names they read them by.
 */
object DrawableRes {
    val settingSwitchBackground = R.drawable.mobstart_setting_switch_background
}
