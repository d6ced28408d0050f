/*
 * Nullable list of EPG errors whose entries may also be null.
 */
package nl.norvovo.shared.data.infi.epg.model

data class EpgErrorsEntity(
    val errors: List<EpgErrorEntity?>?
)
