/** Stand-in for the player SDK's environment helper: the Android API level the app runs on. */
package com.bitmovin.player.base.internal.util

import android.os.Build

object EnvironmentUtil {
    @JvmStatic
    fun getBuildSdkInt(): Int = Build.VERSION.SDK_INT
}
