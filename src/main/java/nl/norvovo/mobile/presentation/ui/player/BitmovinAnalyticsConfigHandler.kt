/*
 * Function object that forwards each BitmovinAnalyticsConfig it receives straight to the owning
 * PlayerFragment's onBitmovinAnalyticsConfig.
 */
package nl.norvovo.mobile.presentation.ui.player

import com.bitmovin.analytics.BitmovinAnalyticsConfig

internal class BitmovinAnalyticsConfigHandler(private val fragment: PlayerFragment) : (BitmovinAnalyticsConfig) -> Unit {

  override fun invoke(config: BitmovinAnalyticsConfig) {
    fragment.onBitmovinAnalyticsConfig(config)
  }
}
