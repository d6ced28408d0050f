package device

/** The form factor the mobile screens lay themselves out for. */
enum class DeviceType {
    PHONE,
    TABLET,
}
