/*
 * Holds one optional VMAP URL string for advertising.
 */
package nl.norvovo.shared.data.infi.stream.model

data class AdvertisementEntity(
    val vmapUrl: String?
)
