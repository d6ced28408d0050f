package app.content

/**
 * What the app tells the API about itself and the device, sent with each call as headers or query
 * values. DeviceInfoProvider builds it; brand, model and osVersion are the callers' other names for
 * manufacturer, deviceModel and androidVersion.
 */
data class ApiAppInfo(
    val appName: String = "",
    val appVersion: String = "",
    val manufacturer: String = "",
    val deviceModel: String = "",
    val androidVersion: String = "",
    val deviceCapabilities: String = "",
    val platform: String = "",
    val deviceType: String = "",
    val deviceId: String = "",
    val locale: String = "",
    val appId: String = "",
    val appKey: String = "",
    val buildNumber: String = "",
    val appVersionCode: String = "",
    val appSecret: String = "",
    val redirectUri: String = "",
    val tenant: String = "",
    val environment: String = "",
) {
    val id: String get() = appId

    val secret: String get() = appSecret

    val brand: String get() = manufacturer

    val model: String get() = deviceModel

    val osVersion: String get() = androidVersion

    val version: String get() = appVersion

    val buildVersion: String get() = buildNumber

    /** The language part of [locale] ("nl" for "nl-NL"). */
    val language: String get() = locale.substringBefore('-').substringBefore('_')

    /** The region part of [locale] ("NL" for "nl-NL"). */
    val region: String get() = locale.substringAfter('-', "")

    /** The app's key and id as the placement calls name them (apikey and token headers). */
    val apiKey: String get() = appKey

    val token: String get() = appId
}
