/*
 * Models each navigation request as one subclass of a sealed type, so a handler that switches on
 * it with when can be checked for exhaustiveness. Every subclass is a data class holding only the
 * arguments its destination needs, so two commands with equal arguments compare equal.
 */
package app.navigation

import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel

/**
 * Determines which [NavigationCommand] has to be executed
 */
sealed class NavigationCommand {

	/**
	 * All three ids may be null and only isVod must be given, so the caller decides which ids to
	 * pass.
	 */
	data class NavigateEpisodesFragment(
		val seriesId: String?,
		val contentId: String?,
		val seasonId: String?,
		val isVod: Boolean
	) : NavigationCommand()

	data class NavigateFragment(val type: NavigationTarget) : NavigationCommand()

	/**
	 * The defaults let callers pass only playConfig, which leaves shouldOpenDetails true and
	 * allowForcedVodReplacement false.
	 */
	data class NavigatePlayerFragment(
		val playConfig: PlayConfig,
		val shouldOpenDetails: Boolean = true,
		val allowForcedVodReplacement: Boolean = false
	) : NavigationCommand()

	data class NavigatePlacementFragment(
		val placementConfig: PlacementConfig
	) : NavigationCommand()

	data class NavigateVideoDetailsDialog(
		val playConfig: PlayConfig
	) : NavigationCommand()

	data class NavigateMellaVoFragment(
		val component: Component,
		val contentProviderId: ContentProviderId
	) : NavigationCommand()

	data class NavigateDynamicParticipantFragment(val type: ContentProvider) : NavigationCommand()

	data class NavigateProfilesFragment(
		val title: String,
		val allowEdit: Boolean,
		val clearBackStack: Boolean
	) : NavigationCommand()

	data class NavigateProfileEditFragment(val profileId: String) : NavigationCommand()

	/**
	 * Every argument has a default, so NavigateDetailFragment() with nothing set is a valid
	 * command, and nothing here requires that any of them is given.
	 */
	data class NavigateDetailFragment(
		val playConfig: PlayConfig? = null,
		val seriesId: String? = null,
		val epgDetail: EpgDetailModel? = null,
		val allowForcedVodReplacement: Boolean = false
	) : NavigationCommand()

	data class NavigateFenraVo(val featureId: String) : NavigationCommand()

	data class NavigateUpsellPremium(val featureId: String) : NavigationCommand()

	/**
	 * Shares playConfig and seriesId with NavigateDetailFragment but has no epgDetail or
	 * allowForcedVodReplacement.
	 */
	data class NavigateDetailFragmentWithPopUp(
		val playConfig: PlayConfig? = null,
		val seriesId: String? = null
	) : NavigationCommand()

	/** A link opened inside the app (its own deep link). */
	data class OpenLink(val url: String) : NavigationCommand()

	/** A link opened outside the app. */
	data class OpenExternalLink(val url: String) : NavigationCommand()
}
