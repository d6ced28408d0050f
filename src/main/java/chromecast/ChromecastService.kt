package chromecast

/** Whether casting can be used, under the name the older mobile cast button reads it by. */
typealias ChromecastService = CastAvailability
