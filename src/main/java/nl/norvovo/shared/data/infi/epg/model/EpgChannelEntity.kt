/*
 * Describes one EPG channel; every field is nullable, so consumers must handle absent values.
 */
package nl.norvovo.shared.data.infi.epg.model

import nl.norvovo.shared.data.infi.shared.model.LogoUrlEntity

data class EpgChannelEntity(
    val id: String?,
    val title: String?,
    val logo: LogoUrlEntity?,
    val tags: List<String?>?,
    val isLiveOnly: Boolean?,
    val hasLowLatency: Boolean?
)
