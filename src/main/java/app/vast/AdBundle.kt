/*
 * Holds one ad together with its wrappers. VastResponse carries a list of these.
 */
package app.vast

import app.ad.Ad

data class AdBundle(
  val ad: Ad,
  val wrappers: List<AdWrapper>,
)
