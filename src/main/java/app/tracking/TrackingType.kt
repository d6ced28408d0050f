package app.tracking

/** Where a tracking event's macro is filled in: ad tracking pixels or the VAST request URL. */
enum class TrackingType { TrackingPixel, VastRequestUrl }
