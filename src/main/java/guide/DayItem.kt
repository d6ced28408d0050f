package guide

/** A guide channel as the upsell screen shows it: its logo. */
data class DayItem(
    val id: String,
    val name: String,
    val logo: Logo,
) {
    /** The channel's logo and the one to fall back on when it fails to load. */
    data class Logo(val url: String?, val fallbackUrl: String?)
}
