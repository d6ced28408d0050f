/*
 * Holds a version name and integer version code, plus a private application id.
 */
package app.version

class AppVersion(
    private val applicationId: String,
    val versionName: String,
    val versionCode: Int
)
