/*
 * Describes what an overlay shows as a sealed hierarchy with two ways of producing text, behind
 * the shared resolveTitle and resolveDescription calls. ResourceState looks up string resource ids
 * through the given Context, while TextState ignores the Context and returns strings held by the
 * subclass. Fixed overlays are data objects with preset resource ids. MissingSubscriptionFeature
 * carries its text and feature at construction, so each instance can differ and compares by value.
 */
package app.overlay

import android.content.Context
import app.resources2.Strings

sealed class OverlayState {
    sealed class ResourceState(
        private val titleResId: Int,
        private val descriptionResId: Int,
        private val iconResId: Int? = null,
        private val badgeResId: Int? = null,
    ) : OverlayState() {

        override fun resolveTitle(context: Context): String =
            context.getString(titleResId)

        /**
         * A descriptionResId of 0 means no description and yields an empty string without a
         * resource lookup. None and StillWatching rely on this.
         */
        override fun resolveDescription(context: Context): String =
            if (descriptionResId == 0) "" else context.getString(descriptionResId)
    }

    sealed class TextState(
        private val titleText: String? = null,
        private val descriptionText: String?,
        private val ctaText: String? = null,
        private val secondaryText: String? = null,
    ) : OverlayState() {

        /**
         * The values come from the abstract properties that each concrete subclass overrides, not
         * from the constructor parameters.
         */
        override fun resolveTitle(context: Context): String? {
            return title
        }

        override fun resolveDescription(context: Context): String? {
            return description
        }

        abstract val cta: String?
        abstract val description: String?
        abstract val title: String?
    }

    abstract fun resolveTitle(context: Context): String?
    abstract fun resolveDescription(context: Context): String?

    data object Login: ResourceState(
        titleResId = Strings.loginTitle,
        descriptionResId = Strings.loginDescription
    )

    data object Pin: ResourceState(
        titleResId = Strings.pinTitle,
        descriptionResId = Strings.pinDescription
    )

    data object None : ResourceState(
        titleResId = 0,
        descriptionResId = 0
    )

    data object StillWatching: ResourceState(
        titleResId = Strings.stillWatchingTitle,
        descriptionResId = 0
    )

    data object CastOverride : ResourceState(
        titleResId = Strings.castOverrideTitle,
        descriptionResId = Strings.castOverrideDescription,
        iconResId = Strings.castOverrideIcon,
        badgeResId = Strings.castOverrideBadge
    )

    /**
     * Its description is non-null, so resolveDescription never returns null for this case, while
     * title and cta may be null.
     */
    data class MissingSubscriptionFeature(
        val subscriptionFeature: app.content.MissingSubscriptionFeature,
        override val title: String?,
        override val description: String,
        override val cta: String?,
    ): TextState(
        title,
        description,
        cta,
    )
}
