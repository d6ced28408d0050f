/*
 * Adds a nullable duration in seconds to AssetEntity; the non-null id goes to the parent
 * constructor.
 */
package nl.norvovo.shared.data.infi.stream.model

class VodAssetEntity(
    id: String,
    val durationInSeconds: Int?,
) : AssetEntity(id)
