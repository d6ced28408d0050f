package playnext

/**
 * The play-next item as the play-next view names it.
 */
typealias PlayNextModel = PlayNextItem
