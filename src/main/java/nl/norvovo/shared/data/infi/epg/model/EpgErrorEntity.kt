package nl.norvovo.shared.data.infi.epg.model

internal data class EpgErrorEntity(
    val type: String?,
    val message: String?
)
