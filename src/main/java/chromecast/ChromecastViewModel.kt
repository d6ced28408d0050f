package chromecast

/** Casting's view model, under the name the mobile search imports it by. */
typealias ChromecastViewModel = cast.CastViewModel
