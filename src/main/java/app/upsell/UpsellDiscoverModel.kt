package app.upsell

/** The detail screen's name for [UpsellDiscover]: the missing feature with its title and subtitle. */
typealias UpsellDiscoverModel = UpsellDiscover
