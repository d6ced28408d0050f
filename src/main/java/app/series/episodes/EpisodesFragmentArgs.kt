/*
 * Holds the navigation arguments for the episodes screen and rebuilds them from a Bundle. Each of
 * the four keys must be present or fromBundle throws IllegalArgumentException. The three string
 * values may still be null when the key exists with a null value.
 */
package app.series.episodes

import android.os.Bundle
import androidx.navigation.NavArgs

data class EpisodesFragmentArgs(
    val seriesId: String?,
    val contentId: String?,
    val seasonId: String?,
    val isVod: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpisodesFragmentArgs {
            bundle.setClassLoader(EpisodesFragmentArgs::class.java.classLoader)
            val __seriesId: String?
            if (bundle.containsKey("seriesId")) {
                __seriesId = bundle.getString("seriesId")
            } else {
                throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
            }
            val __contentId: String?
            if (bundle.containsKey("contentId")) {
                __contentId = bundle.getString("contentId")
            } else {
                throw IllegalArgumentException("Required argument \"contentId\" is missing and does not have an android:defaultValue")
            }
            val __seasonId: String?
            if (bundle.containsKey("seasonId")) {
                __seasonId = bundle.getString("seasonId")
            } else {
                throw IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue")
            }
            val __isVod: Boolean
            // Presence is checked first because getBoolean returns false for a missing key, which
            // would hide a missing argument.
            if (bundle.containsKey("isVod")) {
                __isVod = bundle.getBoolean("isVod")
            } else {
                throw IllegalArgumentException("Required argument \"isVod\" is missing and does not have an android:defaultValue")
            }
            // Values go to the constructor in declaration order: series, content, season, then the
            // VOD flag.
            return EpisodesFragmentArgs(__seriesId, __contentId, __seasonId, __isVod)
        }
    }
}
