/*
 * Builds a Gson subtype factory that picks the AssetEntity subclass from the JSON "type" field.
 */
package app.stream.api

import network.SubtypeAdapterFactory
import nl.norvovo.shared.data.infi.stream.model.AssetEntity
import nl.norvovo.shared.data.infi.stream.model.EpgAssetEntity
import nl.norvovo.shared.data.infi.stream.model.VodAssetEntity

class AssetTypeFactory {
    fun createAssetTypeAdapterFactory(): SubtypeAdapterFactory<AssetEntity> {
        // Maps "Vod" to VodAssetEntity and "Epg" to EpgAssetEntity, and uses the LOG behaviour for
        // any other value.
        return SubtypeAdapterFactory
            .of(AssetEntity::class.java, "type", false, SubtypeAdapterFactory.UnknownSubtypeBehavior.LOG)
            .registerSubtype(VodAssetEntity::class.java, "Vod")
            .registerSubtype(EpgAssetEntity::class.java, "Epg")
    }
}
