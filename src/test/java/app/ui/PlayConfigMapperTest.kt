/*
 * Tests the toPlayConfig extension, which maps a guide programme to a PlayConfig at a given
 * instant, or to null when nothing can be played. Every programme is built at fixed minute offsets
 * from one instant. Each case varies only whether the programme is airing or has ended, and its
 * replay and VOD flags.
 */
package app.ui

import app.content.DateRange
import app.content.LogoUrl
import app.epg.model2.EpgChannel
import app.epg.model2.EpgItem
import app.player5.PlaybackMode
import app.player5.StreamType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneOffset
import org.threeten.bp.ZonedDateTime

/** The rules that turn a guide programme into what the player is asked to play (TV mode's start). */
@RunWith(RobolectricTestRunner::class)
class PlayConfigMapperTest {
    /**
     * A fixed instant at 20:00 UTC, so every programme's times and the "now" passed to
     * toPlayConfig share one reference point.
     */
    private val now = ZonedDateTime.of(2026, 12, 15, 20, 0, 0, 0, ZoneOffset.UTC)

    /**
     * Start and end are minute offsets from now. For example, (-10, 20) runs from 19:50 to 20:20,
     * which is airing at 20:00.
     */
    private fun programme(startMinutes: Long, endMinutes: Long, replay: Boolean, vod: Boolean = false) = EpgItem.EpgProgramme(
        id = "epg-1", contentId = "content-1", title = "Journaal", subtitle = "",
        dateRange = now.plusMinutes(startMinutes).let { s -> now.plusMinutes(endMinutes).let { e ->
            DateRange(s.toEpochSecond(), e.toEpochSecond(), s, e, "", "") } },
        formattedStart = "", channel = EpgChannel("ch-1", "Een", LogoUrl("", "", "", null), emptyList(), false, false, null),
        info = null, tags = emptyList(), genres = emptyList(), isRestartAllowed = true, isReplayAllowed = replay,
        isVodReplaceable = vod, missingSubscriptionFeature = null,
    )

    @Test
    fun airingProgrammeIsPlayedLiveOnItsChannel() {
        // 19:50 to 20:20 contains 20:00, so the programme plays in LIVE mode on its channel
        // "ch-1", and the config's location is the programme's id.
        val config = programme(-10, 20, replay = false).toPlayConfig(now)!!
        assertEquals(PlaybackMode.LIVE, config.streamContext)
        assertEquals("ch-1", config.channelId)
        assertEquals("epg-1", config.locationId)
    }

    @Test
    fun endedProgrammeIsReplayedWithoutRestartTypesWhileStillLive_andVodOnlyAfterwards() {
        // 19:00 to 19:30 has ended at 20:00. With replay allowed, it plays in EPG mode with no
        // preferred stream types.
        val replay = programme(-60, -30, replay = true).toPlayConfig(now)!!
        assertEquals(PlaybackMode.EPG, replay.streamContext)
        assertEquals(emptyList<StreamType>(), replay.preferredStreamTypes)
        // The same ended programme without replay but marked VOD-replaceable prefers the restart
        // options, and with neither flag toPlayConfig returns null.
        val vod = programme(-60, -30, replay = false, vod = true).toPlayConfig(now)!!
        assertEquals(StreamType.restartOptions, vod.preferredStreamTypes)
        assertNull(programme(-60, -30, replay = false).toPlayConfig(now))
    }
}
