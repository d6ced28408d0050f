package app.versioninfo

/**
 * The version line at the foot of the TV settings list: the version name with the build number,
 * e.g. "5.12.0 (739833)".
 */
class VersionDisplayMapper {
    fun map(versionName: String, versionCode: Int): String = "$versionName ($versionCode)"
}
