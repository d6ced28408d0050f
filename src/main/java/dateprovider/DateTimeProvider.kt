package dateprovider

/**
 * The app's clock (the current date and time, see [app.settings.AppSettings.getClock]), under the name
 * the zapper's row mapper takes it by.
 */
typealias DateTimeProvider = app.settings.AppSettings
