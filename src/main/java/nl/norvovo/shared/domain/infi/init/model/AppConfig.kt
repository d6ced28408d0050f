package nl.norvovo.shared.domain.infi.init.model

/**
 * The app configuration as the mobile splash reads it: the shared [app.config.AppConfig], whose
 * "app blocked" state is the splash's error and whose update text is its message.
 */
typealias AppConfig = app.config.AppConfig

fun AppConfig.hasError(): Boolean = isAppBlocked

fun AppConfig.errorMessage(): String = appBlockedReason

fun AppConfig.update(): app.config.AppConfig.Update = update

val app.config.AppConfig.Update.message: String
    get() = text
