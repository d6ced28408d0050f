/*
 * Top-level parsed VAST result: its version number, the ad bundles and an AdBuffet.
 */
package app.vast

data class VastResponse(
  val version: Double,
  val ads: List<AdBundle>,
  val adBuffet: AdBuffet,
)
