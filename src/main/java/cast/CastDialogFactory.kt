package cast

/** The cast route dialogs' factory, under the package the older mobile cast button imports it from. */
typealias CastDialogFactory = castdialog.CastDialogFactory
