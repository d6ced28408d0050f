/*
 * Holds the detail screen's navigation arguments and rebuilds them from a Bundle, checking that
 * each key is present where required and that each object type can be stored in a Bundle.
 */
package detail

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel

public data class DetailFragmentArgs(
  public val playConfig: PlayConfig?,
  public val seriesId: String?,
  public val epgDetail: EpgDetailModel?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DetailFragmentArgs {
      // Sets the class loader before any get call so the Bundle can unmarshal the app's own
      // Parcelable classes.
      bundle.classLoader = DetailFragmentArgs::class.java.classLoader
      val __playConfig : PlayConfig?
      if (bundle.containsKey("playConfig")) {
        // Only Parcelable or Serializable types are read, and any other type throws
        // UnsupportedOperationException rather than attempting the cast.
        if (Parcelable::class.java.isAssignableFrom(PlayConfig::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayConfig::class.java)) {
          __playConfig = bundle.get("playConfig") as PlayConfig?
        } else {
          throw UnsupportedOperationException(PlayConfig::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"playConfig\" is missing and does not have an android:defaultValue")
      }
      val __seriesId : String?
      if (bundle.containsKey("seriesId")) {
        __seriesId = bundle.getString("seriesId")
      } else {
        throw IllegalArgumentException("Required argument \"seriesId\" is missing and does not have an android:defaultValue")
      }
      val __epgDetail : EpgDetailModel?
      if (bundle.containsKey("epgDetail")) {
        if (Parcelable::class.java.isAssignableFrom(EpgDetailModel::class.java) ||
            Serializable::class.java.isAssignableFrom(EpgDetailModel::class.java)) {
          __epgDetail = bundle.get("epgDetail") as EpgDetailModel?
        } else {
          throw UnsupportedOperationException(EpgDetailModel::class.java.getName() +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __epgDetail = null
      }
      return DetailFragmentArgs(__playConfig, __seriesId, __epgDetail)
    }
  }
}
