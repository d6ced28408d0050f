/*
 * Chooses which overlay the player shows: login, pin, cast override, an upsell for a missing
 * subscription feature, or none. mapState works from the current playback and auth state, and
 * mapError maps a stream load failure. Both build upsell overlays through createState, which
 * gathers button, title and description text from three mappers.
 */
package app.player3

import app.content.MissingSubscriptionFeature
import app.entity.EntityFactory
import app.error.ErrorWithData
import app.overlay.OverlayState
import app.player4.StreamLoadResult
import auth2.AuthState
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import presentation.upsell.UpsellFeatureTitleMapper
import presentation.upsell.UpsellHeaderMapper
import presentation.upsell.UpsellTitleMapper

class UpsellStateMapper(
    private val upsellPlayerButtonTextMapper: UpsellTitleMapper,
    private val upsellPlayerTitleMapper: UpsellFeatureTitleMapper,
    private val upsellPlayerDescriptionMapper: UpsellHeaderMapper,
    private val subscriptionFeatureMapper: EntityFactory,
) {
    companion object

    private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

    /**
     * Both bounds are exclusive, so exactly 06:00:00 and 22:00:00 are not daytime. The check uses
     * the device's current local time.
     */
    private fun isDaytime(): Boolean {
        val now = LocalTime.now()
        val dayStart = LocalTime.parse("06:00:00", timeFormatter)
        val dayEnd = LocalTime.parse("22:00:00", timeFormatter)

        return now.isAfter(dayStart) && now.isBefore(dayEnd)
    }

    private fun createState(
        feature: MissingSubscriptionFeature,
        title: String?,
    ): OverlayState.MissingSubscriptionFeature {
        val buttonText = upsellPlayerButtonTextMapper.mapTitle(feature)
        val titleText = upsellPlayerTitleMapper.mapTitle(feature)
        val descriptionText = upsellPlayerDescriptionMapper.mapHeader(feature)

        // A supplied title replaces the mapped description, not the title. mapError passes the
        // failure's user-friendly message here, and mapState passes null.
        return OverlayState.MissingSubscriptionFeature(
            subscriptionFeature = feature,
            title = titleText,
            description = title ?: descriptionText,
            cta = buttonText,
        )
    }

    fun mapState(
        isVideoEnded: Boolean,
        isPlaying: Boolean,
        authState: AuthState,
        feature: MissingSubscriptionFeature?,
        isCast: Boolean,
    ): OverlayState {
        // Branches are checked top down, so a disconnected user gets Login even when casting or
        // missing a feature. For example, an ended, playing video at 23:00 skips Pin and falls
        // through to the cast and feature checks.
        return when {
            authState.isDisconnected -> OverlayState.Login
            isVideoEnded && isPlaying && isDaytime() -> OverlayState.Pin
            isCast -> OverlayState.CastOverride

            feature != null -> createState(feature, null)
            else -> OverlayState.None
        }
    }

    fun mapError(error: StreamLoadResult.Failure): OverlayState {
        return when (error) {
            is StreamLoadResult.Failure.NotLoggedIn -> OverlayState.Login

            is StreamLoadResult.Failure.HandshakeFailure -> {
                val exception = error.exception
                // A handshake failure of any other error type shows no overlay.
                val isMissingSubscription = exception.type is ErrorWithData.ErrorType.MissingSubscriptionType
                if (!isMissingSubscription) return OverlayState.None

                // A missing feature entry, or an entity that turns out to be a CustomFeature,
                // falls back to ExtraChannelPackage1. A non-null entry that is not a String makes
                // this cast throw.
                val requiredFeature = exception.data["feature"] as String?
                val feature = requiredFeature?.let { subscriptionFeatureMapper.createEntity(it) }
                    .takeUnless { it is MissingSubscriptionFeature.CustomFeature }
                    ?: MissingSubscriptionFeature.ExtraChannelPackage1

                createState(feature, exception.userFriendlyMessage)
            }

            else -> OverlayState.None
        }
    }
}
