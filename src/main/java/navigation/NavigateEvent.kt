package navigation

import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import profile.ProfileEntryPoint

/**
 * Navigation requests of the mobile start flow, sent through the navigation view model and
 * carried out by the activity.
 */
sealed class NavigateEvent {

    /** Opens the entry point of the add-profile flow: the welcome screen or the help. */
    class AddProfileAction(val entryPoint: ProfileEntryPoint) : NavigateEvent()

    class SelectProfileAction(val profileId: String? = null) : NavigateEvent()

    /** A profile chosen on the manage screen: opens its edit screen. */
    class ProfileSelected(val profileId: String) : NavigateEvent()

    /** A profile chosen on the tablet manage screen: opens its edit screen. */
    class ToProfile(val profileId: String) : NavigateEvent()

    /** Opens what an inbox message links to. */
    class DeepLink(val link: String) : NavigateEvent()

    /** Closes the screen in front. */
    class Back : NavigateEvent()

    /** The quality row of the player's tablet options, whose sheet is [height] high: opens the quality sheet. */
    class HeightChanged(val height: Int) : NavigateEvent()

    /** Opens the about screen on the page at [url]. */
    class OpenAboutUrl(val url: String) : NavigateEvent()

    class Tour : NavigateEvent()

    class ProfileSelect : NavigateEvent()

    class SignUpAction : NavigateEvent()

    class OpenProfileSelect(val isOnboardingDone: Boolean) : NavigateEvent()

    class ToTour(val isOnboarding: Boolean) : NavigateEvent()

    class ToProfileSelect(val isOnboarding: Boolean) : NavigateEvent()

    /** Opens the service's site to create an account. */
    class ToRegister(val isOnboarding: Boolean) : NavigateEvent()

    /** Opens the password reset (the login's "forgot password?"), in the login's onboarding theme. */
    class ForgotPassword(val isOnboarding: Boolean) : NavigateEvent()

    /** Opens the upsell page of a product (its missing subscription feature's id). */
    class Upsell(val productId: String) : NavigateEvent()

    /** Opens the premium upsell page of a product. */
    class UpsellPremium(val productId: String) : NavigateEvent()

    /** Opens the upsell page of a product the user lacks. */
    class OpenUpsell(val productId: String) : NavigateEvent()

    /** Opens the premium page to upgrade the plan. */
    class OpenUpgrade(val productId: String) : NavigateEvent()

    /** Opens a series' detail page. */
    class OpenSeries(val seriesId: String) : NavigateEvent()

    /** Opens the log-in (the profile tab's "log in"; [showUnLogin]: the flow starts logged out). */
    class ShowProfiles(val showUnLogin: Boolean) : NavigateEvent()

    /** Opens a web page in the browser. */
    class OpenUrl(val url: String) : NavigateEvent()

    /** Leaves the kids profile shown (the home's lock): the leave-profile question. */
    class LeaveKidsProfile : NavigateEvent()

    /** Plays a stream. */
    class Play(val config: PlayConfig, val enableCasting: Boolean = true) : NavigateEvent() {
        /** The tablet guide's form: the play's tracking details (origin, rating, channel, slot) go with it unused. */
        @Suppress("UNUSED_PARAMETER")
        constructor(
            config: PlayConfig, origin: String, ageRating: String?, isPlayable: Boolean, isRestartAvailable: Boolean,
            channelName: String?, start: org.threeten.bp.ZonedDateTime?, end: org.threeten.bp.ZonedDateTime?, enableCasting: Boolean,
        ) : this(config, enableCasting)
    }

    /** Opens the premium upgrade page of a missing feature (an upsell target other than the default). */
    class UpsellLink(val productId: String) : NavigateEvent()

    /** Opens a bottom sheet (the kebab sheet: the options view model says for what). */
    class BottomSheet(val type: sheet.BottomSheetType) : NavigateEvent()

    /** Opens the dynamic overview of a placement row (its "see all"). */
    class OpenOverview(val args: args.NavigationViewModel) : NavigateEvent()

    /** Opens the video details dialog of a video or a programme. */
    class VideoDetails(val args: navargs.VideoDetailsArgs) : NavigateEvent()

    /** Opens the search (the home's search button). */
    class OpenSearch : NavigateEvent()

    /** Opens a broadcaster's home (a broadcaster in the home's strip). */
    class OpenContentProvider(val contentProvider: nl.norvovo.shared.domain.infi.content.component.model.ContentProvider) : NavigateEvent()
    // The tablet guide's day picker.
    /** Opens the item selector with [model]'s choices; the choice comes back through the selection view model. */
    class ItemSelector(val model: nl.norvovo.mobile.presentation.ui.itemselectordialog.model.ItemSelectorModel) : NavigateEvent()

    /** The tablet series detail's upsell: a feature offered in the app ([url]: its product id), or on the upgrade page. */
    class Internal(val url: String) : NavigateEvent()

    class External(val url: String) : NavigateEvent()

    // The tablet player's info button on an episode opens its season's episodes, anchored at [coordinates].
    class PlayerEpisodes(
        val coordinates: nl.norvovo.mobile.presentation.ui.options.model.Coordinates,
        val seriesId: String,
        val seasonId: String?,
        val videoId: String,
    ) : NavigateEvent()

    /** The player's options menu (phone sheet or tablet dialog, as the activity decides). */
    class PlayerOptions : NavigateEvent()

    companion object {
        /** Plays [config] (the tablet episodes dialog's name for [Play]). */
        fun OpenPlayer(config: PlayConfig): NavigateEvent = Play(config)
    }

    /** Asks the account to accept the terms (the home's check). */
    class AcceptTerms : NavigateEvent()
}
