/*
 * Chooses how one throwable is attached to another as suppressed. It uses the platform
 * Throwable.addSuppressed when the Android SDK level is 19 or higher or cannot be read, and the
 * inherited AbstractSuppressor behaviour otherwise. The SDK level is read once by reflection and
 * kept in a companion value.
 */
package app.errors

import app.error2.AbstractSuppressor

abstract class SuppressingErrorHandler : AbstractSuppressor() {
    private fun isSdkAtLeast(sdk: Int): Boolean {
        val version = SdkVersion.sdkInt
        // An unknown level counts as new enough, so where the reflection fails the JVM method is
        // used.
        return version == null || version >= sdk
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // Android SDK level read through reflection; null when unavailable or not positive
    private class SdkVersion {
        companion object {
            val instance: SdkVersion = SdkVersion()

            private fun readSdkInt(): Int? = try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (throwable: Throwable) {
                null
            }

            /**
             * Initialized once when the companion loads; zero or negative readings become null and
             * so are also treated as new enough.
             */
            @JvmStatic
            val sdkInt: Int? = readSdkInt()?.takeIf { it > 0 }
        }
    }
}
