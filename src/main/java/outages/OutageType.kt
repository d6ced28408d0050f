package outages

/** What the home's outage row reports: the user init could not be loaded, or the profiles could not. */
enum class OutageType {
    USER_INIT,
    PROFILES,
}
