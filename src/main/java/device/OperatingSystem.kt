package device

/** The platform the app runs on; TV features and the consent domain depend on it. */
enum class OperatingSystem {
    ANDROID,
    ANDROID_TV,
    FIRE_TV,
}
