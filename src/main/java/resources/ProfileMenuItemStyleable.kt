package resources

/**
 * The attributes of the mobile ProfileMenuItemView and their indices.
 */
object ProfileMenuItemStyleable {
    val Attrs: IntArray = R.styleable.ProfileMenuItemView
    val Icon = R.styleable.ProfileMenuItemView_profileMenuIcon
    val IconTint = R.styleable.ProfileMenuItemView_profileMenuIconTint
    val Title = R.styleable.ProfileMenuItemView_profileMenuTitle
    val TitleColor = R.styleable.ProfileMenuItemView_profileMenuTitleColor
}
