package impression

/** What was shown to the user, for the impression events ([value]). */
enum class ImpressionType(val value: String) {
    UPSELL("upsell"),
}
