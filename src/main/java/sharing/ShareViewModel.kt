package sharing

/** The share sheet's view model, under the name the series detail imports it by. */
typealias ShareViewModel = share.ShareViewModel
