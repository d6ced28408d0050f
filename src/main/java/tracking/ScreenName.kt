package tracking

/** The screen an analytics event comes from, by its tracking label. */
enum class ScreenName(private val label: String) {
    DETAIL("detail"),
    PLAYER("player"),
    ;

    fun label(): String = label
    val value: String get() = label
}
