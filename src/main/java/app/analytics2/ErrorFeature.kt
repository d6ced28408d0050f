package app.analytics2

/** Names of the features whose load errors are tracked; [value] (or [featureName]) is the reported name. */
enum class ErrorFeature(val value: String) {
    ITEMS("items"),
    PLACEMENT("placement"),
    FILTER_ITEMS("filter_items"),
    LOGIN("login"),
    PROFILE("profile");

    fun featureName(): String = value
}
