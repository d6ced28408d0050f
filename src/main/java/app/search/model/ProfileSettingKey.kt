package app.search.model

/**
 * A switch setting. A profile scoped one is stored per profile; the others are shared by every
 * profile on the device.
 */
enum class ProfileSettingKey(val defaultValue: Boolean, val isProfileScoped: Boolean) {
    TV_MODE(false, true),
    HIDE_NOT_AVAILABLE_CONTENT(false, true),
    HD(true, true),
    CHROMECAST_HD(true, true),
    SURROUND_SOUND(false, false),
    MULTIMEDIA_TUNNELING(false, false),
}
