/*
 * Builds the ordered list of button states for a content or series detail screen. buildDetailItems
 * reads the current time once. It adds playback buttons from buildActionItems only when the
 * content is available and has no upsell. It then appends the watchlist, series and subscription
 * buttons from buildMovieItems. buildSeriesItems builds the series screen's list on its own path;
 * both paths read the cached profile for adult-only buttons, and an upsell replaces every button
 * they would otherwise show.
 */
package app.epg.detail

import app.epg.model2.TimeRelation
import app.overview.model.DetailModel.ContentDetailModel
import app.overview.model.DetailModel.SeriesDetailModel
import app.player5.PlaybackMode
import app.player5.PlayerContent
import app.profile.ProfileType
import app.profile3.GetCachedProfile
import app.settings.AppSettings
import app.upsell.UpsellDiscoverModel
import nl.norvovo.tv.presentation.ui.detail.model.DetailButtonState
import result.getOrNull
import org.threeten.bp.ZonedDateTime

class DetailItemBuilder(
    private val getProfileType: GetCachedProfile,
    private val dateTimeProvider: AppSettings
) {
    /**
     * Returns the non-playback buttons: a watchlist toggle, then the series buttons, or only a
     * subscription button when an upsell is present. Example: adult profile, not live-only, in
     * watchlist, series id set, tracked and no upsell gives [WatchlistRemove, Tertiary,
     * UnTrackSeries].
     */
    private fun buildMovieItems(
        contentDetailModel: ContentDetailModel,
        playerContent: PlayerContent,
        inWatchlist: Boolean,
        isTracked: Boolean,
        upsellEnabled: Boolean,
    ):
        MutableList<DetailButtonState> {
        val result = mutableListOf<DetailButtonState>()

        // If getOrNull yields null, the value never equals ADULT, so every adult-only button is
        // left out.
        val profileType = getProfileType.cachedProfile.getOrNull()
        val showWatchList = profileType == ProfileType.ADULT && !playerContent.contentDetail.isLiveOnly
        if (showWatchList) {
            val watchlistState = if (inWatchlist) {
                DetailButtonState.WatchlistRemoveState(upsellEnabled)
            } else {
                DetailButtonState.WatchlistAddState(upsellEnabled)
            }
            result += watchlistState
        }
        // A null series or a null or empty series id counts as no series, so neither the Tertiary
        // button nor the tracking button is added.
        if (playerContent.contentDetail.series?.id.isNullOrEmpty().not()) {
            result += DetailButtonState.TertiaryState
            if (profileType == ProfileType.ADULT) {
                val seriesTracked = if (isTracked) {
                    DetailButtonState.UnTrackSeriesState(upsellEnabled)
                } else {
                    DetailButtonState.TrackSeriesState(upsellEnabled)
                }
                result += seriesTracked
            }
        }

        // The upsell branch discards everything added above; if the upsell has no cta, the
        // returned list is empty.
        contentDetailModel.upsell?.let { upsell ->
            result.clear()
            upsell.cta?.let {
                result += DetailButtonState.MissingSubscriptionState(
                    upsellDiscover = UpsellDiscoverModel(
                        subscriptionFeature = upsell.subscriptionFeature,
                        title = contentDetailModel.title,
                        subTitle = contentDetailModel.subtitle
                    ),
                    cta = it
                )
            }
        }
        return result
    }

    private fun buildActionItems(
        mode: PlaybackMode,
        contentDetailModel: ContentDetailModel,
        playerContent: PlayerContent,
        now: ZonedDateTime,
    ): MutableList<DetailButtonState> {
        val result = mutableListOf<DetailButtonState>()
        when (mode) {
            PlaybackMode.ON_DEMAND -> {
                if (contentDetailModel.hasDetailProgress) {
                    result += DetailButtonState.QuinaryState
                    result += DetailButtonState.PrimaryState
                } else {
                    result += DetailButtonState.QuaternaryState
                }
            }

            PlaybackMode.EPG -> {
                // A null dateRange gives the same single Quaternary button as on-demand content
                // without progress.
                when (playerContent.contentDetail.dateRange?.getStateAt(now)) {
                    null -> {
                        result += DetailButtonState.QuaternaryState
                    }
                    // Finished programmes follow the on-demand rules: [Quinary, Primary] with
                    // saved progress, otherwise [Quaternary].
                    TimeRelation.AFTER_END -> {
                        if (contentDetailModel.hasDetailProgress) {
                            result += DetailButtonState.QuinaryState
                            result += DetailButtonState.PrimaryState
                        } else {
                            result += DetailButtonState.QuaternaryState
                        }
                    }
                    // A programme on air follows the same rules as LIVE mode; any other time
                    // relation adds no action button.
                    TimeRelation.NOW -> {
                        if (playerContent.contentDetail.isLiveOnly || contentDetailModel.hasLowLatency) {
                            result += DetailButtonState.SecondaryState
                        } else {
                            if (contentDetailModel.hasDetailProgress) {
                                result += DetailButtonState.QuinaryState
                            }
                            result += DetailButtonState.SecondaryState
                            result += DetailButtonState.PrimaryState
                        }
                    }

                    else -> {
                    }
                }
            }

            PlaybackMode.LIVE -> {
                // Live-only or low-latency content gets only the Secondary button; otherwise
                // Quinary is put first when progress exists, e.g. [Quinary, Secondary, Primary].
                if (playerContent.contentDetail.isLiveOnly || contentDetailModel.hasLowLatency) {
                    result += DetailButtonState.SecondaryState
                } else {
                    if (contentDetailModel.hasDetailProgress) {
                        result += DetailButtonState.QuinaryState
                    }
                    result += DetailButtonState.SecondaryState
                    result += DetailButtonState.PrimaryState
                }
            }

            else -> {}
        }
        return result
    }

    /**
     * Action buttons come first in the result. With an upsell, the action items are skipped and
     * buildMovieItems clears its own list, so the result holds at most the MissingSubscription
     * button.
     */
    suspend fun buildDetailItems(
        mode: PlaybackMode,
        contentDetailModel: ContentDetailModel,
        playerContent: PlayerContent,
        inWatchlist: Boolean,
        isTracked: Boolean,
        upsellEnabled: Boolean,
    ): MutableList<DetailButtonState> {
        val result = mutableListOf<DetailButtonState>()
        // Read once so every availability and schedule check in this call uses the same instant.
        val now = dateTimeProvider.now()

        // Action buttons are only offered when the content is available and no upsell applies.
        val epgPlayable = contentDetailModel.epgPlayable
        // A null epgPlayable or a null availabilityRange counts as available; only a present value
        // that fails its check blocks the action buttons.
        val epgNotAvailable =
            epgPlayable != null && !epgPlayable.isAvailable(now)

        val availabilityRange = playerContent.contentDetail.availabilityRange
        val notAvailable =
            availabilityRange != null && !availabilityRange.isNow(now)

        val upsell = contentDetailModel.upsell != null

        if (epgNotAvailable || notAvailable || upsell) {
            // no action buttons
        } else {
            result += buildActionItems(
                mode,
                contentDetailModel,
                playerContent,
                now
            )
        }

        result += buildMovieItems(
            contentDetailModel,
            playerContent,
            inWatchlist,
            isTracked,
            upsellEnabled
        )

        return result
    }

    /**
     * Applies no availability check: Quinary or Quaternary by progress, then Tertiary, then an
     * adult-only tracking toggle. Example: adult profile, no progress and tracked gives
     * [Quaternary, Tertiary, UnTrackSeries].
     */
    fun buildSeriesItems(
        seriesModel: SeriesDetailModel,
        upsellEnabled: Boolean,
    ) : MutableList<DetailButtonState> {
        val result = mutableListOf<DetailButtonState>()
        val profileType = getProfileType.cachedProfile.getOrNull()

        result += if (seriesModel.hasDetailProgress) {
            DetailButtonState.QuinaryState
        } else {
            DetailButtonState.QuaternaryState
        }
        result += DetailButtonState.TertiaryState

        if (profileType == ProfileType.ADULT) {
            val seriesTracked = if (seriesModel.isTracked) {
                DetailButtonState.UnTrackSeriesState(upsellEnabled)
            } else {
                DetailButtonState.TrackSeriesState(upsellEnabled)
            }
            result += seriesTracked
        }

        // As in buildMovieItems, an upsell replaces the whole list; here the discover model is
        // built without a subTitle.
        seriesModel.upsell?.let { upsell ->
            result.clear()
            upsell.cta?.let {
                result += DetailButtonState.MissingSubscriptionState(
                    upsellDiscover = UpsellDiscoverModel(
                        subscriptionFeature = upsell.subscriptionFeature,
                        title = seriesModel.title,
                    ),
                    cta = it
                )
            }
        }
        return result
    }
}
