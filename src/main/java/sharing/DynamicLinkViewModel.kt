package sharing

/** The share sheet's view model, under the name the mobile search imports it by. */
typealias DynamicLinkViewModel = share.ShareViewModel
