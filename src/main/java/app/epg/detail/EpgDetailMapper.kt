/*
 * Fills an EpgDetailModel from a play config and an EPG location, and uses the location model
 * mapper to work out progress at the caller's given time and prime-time status. Channel id,
 * formatted start and the live-only, restart, replay and VOD flags come only from an EpgProgramme.
 */
package app.epg.detail

import app.epg.model2.EpgLocation
import org.threeten.bp.ZonedDateTime
import epg.mapping.EpgLocationModelMapper
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel

class EpgDetailMapper(
    private val epgLocationModelMapper: EpgLocationModelMapper
) {

    fun createDetailModel(
        playConfig: PlayConfig,
        epgLocation: EpgLocation,
        now: ZonedDateTime
    ): EpgDetailModel {
        // Programme-specific fields fall back to defaults for other location types
        val epgProgramme = epgLocation as? app.epg.model2.EpgItem.EpgProgramme
        return EpgDetailModel(
            playConfig,
            epgProgramme?.channel?.id ?: "",
            epgLocationModelMapper.progress(epgLocation.dateRange, now),
            epgLocationModelMapper.isPrimeTime(epgLocation.dateRange),
            epgLocation.dateRange.startTimeFormatted,
            epgProgramme?.formattedStart ?: "",
            epgLocation.dateRange,
            epgProgramme?.channel?.isLiveOnly ?: false,
            epgProgramme?.isRestartAllowed ?: false,
            epgProgramme?.isReplayAllowed ?: false,
            epgProgramme?.isVodReplaceable ?: false
        )
    }
}
