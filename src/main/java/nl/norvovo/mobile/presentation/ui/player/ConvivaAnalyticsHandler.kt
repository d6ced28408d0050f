/*
 * Forwards the Conviva analytics flag, true or false, to PlayerFragment.onConvivaAnalyticsEnabled.
 */
package nl.norvovo.mobile.presentation.ui.player

internal class ConvivaAnalyticsHandler(private val fragment: PlayerFragment) : (Boolean) -> Unit {

  override fun invoke(isEnabled: Boolean) {
    fragment.onConvivaAnalyticsEnabled(isEnabled)
  }
}
