package app.analytics2

/**
 * An event whose category, name, label and dimensions are given by the caller: the form in which
 * the mobile screens' events (analytics.AnalyticsEvents and its kin) reach the tracker.
 */
class TrackedEvent(
    category: EventCategory,
    name: String,
    label: String?,
    vararg customDimensions: AnalyticsEventParams,
) : AnalyticsEvent(category, name, label, customDimensions = customDimensions)

/** A screen named by the caller: the form in which analytics.AnalyticsScreen reaches the screen tracker. */
class TrackedScreen(section: Section, route: String) : Destination(section, route, emptyArray())
