package nl.norvovo.shared.data.infi.epg.model

internal data class EpgErrorsEntity(
    val errors: List<EpgErrorEntity?>?
)
