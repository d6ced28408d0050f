/*
 * Adds an optional duration in seconds to an AssetEntity, whose second constructor argument is
 * always null here.
 */
package nl.norvovo.shared.data.infi.stream.v2.model

class VodAssetEntity(
    id: String,
    val durationInSeconds: Int?,
) : AssetEntity(id, null)
