package analytics

/** Where on the mobile program a played or opened item was found; [value] (or [key]) is what is reported. */
enum class ContentOrigin(val value: String) {
    HOME("home"),
    CONTENT_OVERVIEW("content_overview"),
    ContentProviderNPO("content_provider_npo"),
    ContentProviderRPO("content_provider_rpo"),
    ContentProviderRTL("content_provider_rtl"),
    ContentProviderSBS("content_provider_sbs");

    val key: String get() = value

    fun value(): String = value

    fun key(): String = value
}
