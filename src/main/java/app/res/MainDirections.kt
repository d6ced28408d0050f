/*
 * Builds NavDirections values that pair a navigation action id with a Bundle of arguments for the
 * navigation library. Callers use only the companion's factory functions. Each function either
 * wraps a bare id in ActionOnlyNavDirections or builds one of the private action classes, which
 * hold typed fields. Those classes copy their fields into a new Bundle only when arguments is
 * read. They pick putParcelable or putSerializable by checking the field's declared type at run
 * time, and throw UnsupportedOperationException at that point when a type is neither. Action ids
 * come from IdIds, no state is shared, and value-based equals and hashCode make actions built from
 * equal inputs compare equal.
 */
package app.res

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import nl.norvovo.shared.domain.infi.placement.v1.model.Component
import nl.norvovo.shared.domain.infi.placement.v1.model.ContentProvider
import nl.norvovo.shared.domain.infi.shared.model.ContentProviderId
import nl.norvovo.shared.presentation.ui.placement.v2.model.PlacementConfig
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig
import nl.norvovo.tv.presentation.ui.detail.model.EpgDetailModel
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

/**
 * The private constructor keeps code outside this class from creating or extending it, so the
 * companion functions are the only way to obtain these directions.
 */
abstract class MainDirections private constructor() {
    public companion object {
        /**
         * ActionOnlyNavDirections carries only the id and an empty argument Bundle, so the target
         * receives nothing from here; the same holds for every open...Screen function in this
         * companion.
         */
        public fun openDefaultScreen(): NavDirections = ActionOnlyNavDirections(IdIds.defaultScreenAction)

        /**
         * All three parameters are nullable but have no defaults, so callers must pass null
         * explicitly for any value they lack.
         */
        public fun detailAction(
            playConfig: PlayConfig?,
            seriesId: String?,
            epgDetail: EpgDetailModel?,
        ): NavDirections = DetailFragmentAction(playConfig, seriesId, epgDetail)

        /**
         * Takes the same values as detailAction but yields a different action id, and epgDetail
         * defaults to null, so a two-argument call compiles only for this variant. Its result
         * never equals a detailAction result, even for equal inputs, because equals checks the
         * concrete class.
         */
        public fun detailPopUpPlayerAction(
            playConfig: PlayConfig?,
            seriesId: String?,
            epgDetail: EpgDetailModel? = null,
        ): NavDirections = DetailFragmentPopUpPlayerAction(playConfig, seriesId, epgDetail)

        /**
         * Both parameters are non-null, so reading arguments on the result either writes both keys
         * or throws.
         */
        public fun mellaVoAction(component: Component,
            contentProviderId: ContentProviderId): NavDirections =
            MellaVoFragmentAction(component, contentProviderId)

        /**
         * The contentProvider is kept as passed; its serializability is checked only when
         * arguments is read.
         */
        public fun dynamicParticipantAction(contentProvider: ContentProvider): NavDirections =
            DynamicParticipantFragmentAction(contentProvider)

        /**
         * isVod is a plain Boolean and is always written; any of the three String ids may be null
         * and is then stored as a null entry.
         */
        public fun episodesAction(
            seriesId: String?,
            contentId: String?,
            seasonId: String?,
            isVod: Boolean,
        ): NavDirections = EpisodesFragmentAction(seriesId, contentId, seasonId, isVod)

        /**
         * Nothing is validated here; a problem with ErrorData's type shows up only when arguments
         * is read.
         */
        public fun errorAction(error: ErrorData): NavDirections = ErrorFragmentAction(error)

        public fun openSecondaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.secondaryScreenAction)

        public fun openTertiaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.tertiaryScreenAction)

        /**
         * backgroundType is non-null, so the resulting Bundle always holds a real value under
         * backgroundType or the read throws.
         */
        public fun loadingAction(backgroundType: BackgroundType): NavDirections =
            LoadingFragmentAction(backgroundType)

        public fun openQuaternaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.quaternaryScreenAction)

        /**
         * The parameter name, not the PlacementConfig type name, becomes the argument key.
         */
        public fun placementAction(placementData: PlacementConfig): NavDirections =
            PlacementFragmentAction(placementData)

        /**
         * Unlike the detail factories, playConfig is non-null here, and shouldOpenDetails is
         * always written as a Boolean.
         */
        public fun playerAction(playConfig: PlayConfig, shouldOpenDetails: Boolean):
            NavDirections = PlayerFragmentAction(playConfig, shouldOpenDetails)

        public fun openQuinaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.quinaryScreenAction)

        /**
         * title and allowEdit are both non-null, so the resulting arguments can never throw.
         */
        public fun profilesAction(title: String, allowEdit: Boolean): NavDirections =
            ProfilesFragmentAction(title, allowEdit)

        /**
         * Same arguments and keys as profilesAction but a different action id; results from the
         * two functions are never equal to each other.
         */
        public fun profilesClearBackStackAction(title: String, allowEdit: Boolean): NavDirections
            = ProfilesFragmentClearBackStackAction(title, allowEdit)

        public fun openSenaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.senaryScreenAction)

        public fun openSeptenaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.septenaryScreenAction)

        /**
         * Passes a single featureId through unchanged; it shares the featureId key with
         * upsellPremiumAction.
         */
        public fun fenraVoAction(featureId: String): NavDirections =
            FenraVoFragmentAction(featureId)

        /**
         * Differs from fenraVoAction only in the action id and the class built.
         */
        public fun upsellPremiumAction(featureId: String): NavDirections =
            UpsellPremiumFragmentAction(featureId)

        public fun openOctonaryScreen(): NavDirections = ActionOnlyNavDirections(IdIds.octonaryScreenAction)
    }

    /**
     * Holds the detail arguments until the navigation library reads them. playConfig must resolve
     * to Parcelable or Serializable or the read throws, while epgDetail is written only when its
     * type allows it.
     */
    private class DetailFragmentAction(
        private val playConfig: PlayConfig?,
        private val seriesId: String?,
        private val epgDetail: EpgDetailModel?,
    ) : NavDirections {
        /**
         * Fixed for the class, so every instance targets the same action regardless of its field
         * values.
         */
        override val actionId: Int = IdIds.actionGlobalDetailFragment

        /**
         * Computed on each read, so every access returns a new Bundle, and changes to it never
         * reach this object or later reads.
         */
        override val arguments: Bundle
            get() {
            val result = Bundle()
            // The check runs against the declared class PlayConfig, not the runtime value, so
            // every instance takes the same branch. Parcelable is tried first and wins when a type
            // implements both, and an enum type passes the Serializable check because Java enums
            // are Serializable.
            if (Parcelable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                // The nullable cast lets a null playConfig through, and the Bundle then holds the
                // key with a null value instead of omitting it.
                result.putParcelable("playConfig", this.playConfig as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                result.putSerializable("playConfig", this.playConfig as Serializable?)
            } else {
                // Thrown from the getter, not the constructor, so an unsupported PlayConfig type
                // fails only when arguments is read.
                throw
                        UnsupportedOperationException(PlayConfig::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            // putString accepts null, so an absent seriesId still produces a seriesId key holding
            // null.
            result.putString("seriesId", this.seriesId)
            // There is no throwing else branch here: if EpgDetailModel implements neither
            // interface, no epgDetail key is written and the getter still returns the Bundle.
            if (Parcelable::class.java.isAssignableFrom(EpgDetailModel::class.java)) {
                result.putParcelable("epgDetail", this.epgDetail as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EpgDetailModel::class.java)) {
                result.putSerializable("epgDetail", this.epgDetail as Serializable?)
            }
            return result
        }

        /**
         * Identity is a shortcut; after that, the exact type and each field in declaration order
         * are compared with ==, which treats two nulls as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Kotlin classes are final by default, so this accepts only DetailFragmentAction
            // itself, and a DetailFragmentPopUpPlayerAction with identical fields is unequal.
            if (other !is DetailFragmentAction) {
                return false
            }
            if (playConfig != other.playConfig) {
                return false
            }
            if (seriesId != other.seriesId) {
                return false
            }
            if (epgDetail != other.epgDetail) {
                return false
            }
            return true
        }

        /**
         * Folds the field hashes with the multiplier 31, using 0 for null, so equal objects hash
         * alike. With all three fields null the steps are 0, 31*0+0=0 and 31*0+0=0.
         */
        override fun hashCode(): Int {
            var result = playConfig?.hashCode() ?: 0
            result = 31 * result + (seriesId?.hashCode() ?: 0)
            result = 31 * result + (epgDetail?.hashCode() ?: 0)
            return result
        }

        /**
         * The label is ActionGlobalDetailFragment rather than the class name, so logs show that
         * text.
         */
        override fun toString(): String =
            "ActionGlobalDetailFragment(playConfig=" + playConfig + ", seriesId=" + seriesId +
                    ", epgDetail=" + epgDetail + ")"
    }

    /**
     * Same fields, argument keys and serialization rules as DetailFragmentAction; only the action
     * id, the class identity seen by equals and the toString label differ.
     */
    private class DetailFragmentPopUpPlayerAction(
        private val playConfig: PlayConfig?,
        private val seriesId: String?,
        private val epgDetail: EpgDetailModel?,
    ) : NavDirections {
        /**
         * A separate id from the plain detail action, so the navigation library can treat this
         * path differently even though the arguments match.
         */
        override val actionId: Int = IdIds.actionGlobalDetailFragmentPopUpPlayer

        override val arguments: Bundle
            get() {
            // A fresh Bundle per read, as in DetailFragmentAction.
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                result.putParcelable("playConfig", this.playConfig as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                result.putSerializable("playConfig", this.playConfig as Serializable?)
            } else {
                // Reached only when PlayConfig implements neither interface, and then it fails
                // every read of arguments on every instance.
                throw
                        UnsupportedOperationException(PlayConfig::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("seriesId", this.seriesId)
            // As in the plain detail action, a type that implements neither interface means a
            // missing epgDetail key, not an exception.
            if (Parcelable::class.java.isAssignableFrom(EpgDetailModel::class.java)) {
                result.putParcelable("epgDetail", this.epgDetail as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EpgDetailModel::class.java)) {
                result.putSerializable("epgDetail", this.epgDetail as Serializable?)
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Exact-class match, so an instance of DetailFragmentAction with equal fields is
            // rejected here.
            if (other !is DetailFragmentPopUpPlayerAction) {
                return false
            }
            if (playConfig != other.playConfig) {
                return false
            }
            if (seriesId != other.seriesId) {
                return false
            }
            if (epgDetail != other.epgDetail) {
                return false
            }
            return true
        }

        /**
         * Same formula as DetailFragmentAction, so equal fields give the same hash in both
         * classes, while equals still keeps them apart.
         */
        override fun hashCode(): Int {
            var result = playConfig?.hashCode() ?: 0
            result = 31 * result + (seriesId?.hashCode() ?: 0)
            result = 31 * result + (epgDetail?.hashCode() ?: 0)
            return result
        }

        /**
         * The label names the pop-up variant so log output tells it apart from the plain detail
         * action.
         */
        override fun toString(): String =
            "ActionGlobalDetailFragmentPopUpPlayer(playConfig=" + playConfig + ", seriesId=" +
                    seriesId + ", epgDetail=" + epgDetail + ")"
    }

    /**
     * Both fields are non-null, so the casts below are non-nullable and each key always receives a
     * real value.
     */
    private class MellaVoFragmentAction(
        private val component: Component,
        private val contentProviderId: ContentProviderId,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalMellaVoFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // component is handled first; if its type fails both checks, the getter throws before
            // contentProviderId is looked at, so no half-filled Bundle is ever returned.
            if (Parcelable::class.java.isAssignableFrom(Component::class.java)) {
                result.putParcelable("component", this.component as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Component::class.java)) {
                result.putSerializable("component", this.component as Serializable)
            } else {
                throw
                        UnsupportedOperationException(Component::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            // Has its own throwing branch, so the Bundle either holds both keys or the whole read
            // fails.
            if (Parcelable::class.java.isAssignableFrom(ContentProviderId::class.java)) {
                result.putParcelable("contentProviderId", this.contentProviderId as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContentProviderId::class.java)) {
                result.putSerializable("contentProviderId", this.contentProviderId as Serializable)
            } else {
                throw
                        UnsupportedOperationException(ContentProviderId::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is MellaVoFragmentAction) {
                return false
            }
            // Plain == on non-null fields, relying on Component's own equals.
            if (component != other.component) {
                return false
            }
            if (contentProviderId != other.contentProviderId) {
                return false
            }
            return true
        }

        /**
         * No null handling is needed, so the result is 31 times the component hash plus the
         * contentProviderId hash.
         */
        override fun hashCode(): Int {
            var result = component.hashCode()
            result = 31 * result + contentProviderId.hashCode()
            return result
        }

        /**
         * Field values appear through their own toString.
         */
        override fun toString(): String =
            "ActionGlobalMellaVoFragment(component=" + component +
                    ", contentProviderId=" + contentProviderId + ")"
    }

    /**
     * Wraps one non-null ContentProvider under the key contentProvider.
     */
    private class DynamicParticipantFragmentAction(
        private val contentProvider: ContentProvider,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalDynamicParticipantFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // The same declared-type check as elsewhere; an enum ContentProvider would go through
            // putSerializable.
            if (Parcelable::class.java.isAssignableFrom(ContentProvider::class.java)) {
                result.putParcelable("contentProvider", this.contentProvider as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContentProvider::class.java)) {
                result.putSerializable("contentProvider", this.contentProvider as Serializable)
            } else {
                // Fails every read of arguments when ContentProvider implements neither interface.
                throw
                        UnsupportedOperationException(ContentProvider::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DynamicParticipantFragmentAction) {
                return false
            }
            if (contentProvider != other.contentProvider) {
                return false
            }
            return true
        }

        /**
         * With one field, the hash is that field's hash, matching the single comparison in equals.
         */
        override fun hashCode(): Int = contentProvider.hashCode()

        override fun toString(): String =
            "ActionGlobalDynamicParticipantFragment(contentProvider=" + contentProvider + ")"
    }

    /**
     * Holds only Strings and a Boolean, so no type checks are needed and reading arguments never
     * throws.
     */
    private class EpisodesFragmentAction(
        private val seriesId: String?,
        private val contentId: String?,
        private val seasonId: String?,
        private val isVod: Boolean,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalEpisodesFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // A null string is still put under its key, so all four keys are always present.
            result.putString("seriesId", this.seriesId)
            result.putString("contentId", this.contentId)
            result.putString("seasonId", this.seasonId)
            result.putBoolean("isVod", this.isVod)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is EpisodesFragmentAction) {
                return false
            }
            if (seriesId != other.seriesId) {
                return false
            }
            if (contentId != other.contentId) {
                return false
            }
            if (seasonId != other.seasonId) {
                return false
            }
            // Boolean fields take part in equality, so actions that differ only in isVod are
            // unequal.
            if (isVod != other.isVod) {
                return false
            }
            return true
        }

        /**
         * Example: all three ids null and isVod false gives 0, 0 and 0, then 31*0 plus
         * false.hashCode(), which is 1237 on the JVM, so the hash is 1237.
         */
        override fun hashCode(): Int {
            var result = seriesId?.hashCode() ?: 0
            result = 31 * result + (contentId?.hashCode() ?: 0)
            result = 31 * result + (seasonId?.hashCode() ?: 0)
            result = 31 * result + isVod.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalEpisodesFragment(seriesId=" + seriesId + ", contentId=" + contentId +
                    ", seasonId=" + seasonId + ", isVod=" + isVod + ")"
    }

    /**
     * Carries one non-null ErrorData under the key error.
     */
    private class ErrorFragmentAction(
        private val error: ErrorData,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalErrorFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // ErrorData goes through putParcelable if it implements Parcelable, otherwise through
            // putSerializable if it is Serializable.
            if (Parcelable::class.java.isAssignableFrom(ErrorData::class.java)) {
                result.putParcelable("error", this.error as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ErrorData::class.java)) {
                result.putSerializable("error", this.error as Serializable)
            } else {
                // An ErrorData type with neither interface makes every read of arguments fail.
                throw
                        UnsupportedOperationException(ErrorData::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ErrorFragmentAction) {
                return false
            }
            if (error != other.error) {
                return false
            }
            return true
        }

        /**
         * Single-field hash, consistent with equals comparing only error.
         */
        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "ActionGlobalErrorFragment(error=" + error + ")"
    }

    /**
     * Carries one non-null BackgroundType under the key backgroundType.
     */
    private class LoadingFragmentAction(
        private val backgroundType: BackgroundType,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalLoadingFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // If BackgroundType is an enum, it fails the Parcelable check and is stored through
            // putSerializable, which matches the Enum mention in the exception text.
            if (Parcelable::class.java.isAssignableFrom(BackgroundType::class.java)) {
                result.putParcelable("backgroundType", this.backgroundType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BackgroundType::class.java)) {
                result.putSerializable("backgroundType", this.backgroundType as Serializable)
            } else {
                throw
                        UnsupportedOperationException(BackgroundType::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is LoadingFragmentAction) {
                return false
            }
            if (backgroundType != other.backgroundType) {
                return false
            }
            return true
        }

        /**
         * The hash comes from backgroundType alone, so two loading actions with the same
         * background hash and compare equal.
         */
        override fun hashCode(): Int = backgroundType.hashCode()

        override fun toString(): String =
            "ActionGlobalLoadingFragment(backgroundType=" + backgroundType + ")"
    }

    /**
     * Carries a non-null PlacementConfig under the key placementData, the parameter name rather
     * than the type name.
     */
    private class PlacementFragmentAction(
        private val placementData: PlacementConfig,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalPlacementFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // The same Parcelable-then-Serializable order decides how placementData is stored.
            if (Parcelable::class.java.isAssignableFrom(PlacementConfig::class.java)) {
                result.putParcelable("placementData", this.placementData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlacementConfig::class.java)) {
                result.putSerializable("placementData", this.placementData as Serializable)
            } else {
                throw
                        UnsupportedOperationException(PlacementConfig::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PlacementFragmentAction) {
                return false
            }
            if (placementData != other.placementData) {
                return false
            }
            return true
        }

        /**
         * The hash comes from placementData alone, in line with equals.
         */
        override fun hashCode(): Int = placementData.hashCode()

        override fun toString(): String =
            "ActionGlobalPlacementFragment(placementData=" + placementData + ")"
    }

    /**
     * Unlike the detail actions, playConfig is non-null here, so the casts carry no null.
     */
    private class PlayerFragmentAction(
        private val playConfig: PlayConfig,
        private val shouldOpenDetails: Boolean,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalPlayerFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // Parcelable is preferred when PlayConfig implements both interfaces.
            if (Parcelable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                result.putParcelable("playConfig", this.playConfig as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayConfig::class.java)) {
                result.putSerializable("playConfig", this.playConfig as Serializable)
            } else {
                throw
                        UnsupportedOperationException(PlayConfig::class.java.name+" must implement Parcelable or Serializable or must be an Enum.")
            }
            // Written after the playConfig branch, so if that branch throws, this key is never
            // set.
            result.putBoolean("shouldOpenDetails", this.shouldOpenDetails)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is PlayerFragmentAction) {
                return false
            }
            if (playConfig != other.playConfig) {
                return false
            }
            if (shouldOpenDetails != other.shouldOpenDetails) {
                return false
            }
            return true
        }

        /**
         * Example: 31 times the playConfig hash, plus 1231 when shouldOpenDetails is true or 1237
         * when it is false.
         */
        override fun hashCode(): Int {
            var result = playConfig.hashCode()
            result = 31 * result + shouldOpenDetails.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalPlayerFragment(playConfig=" + playConfig + ", shouldOpenDetails=" +
                    shouldOpenDetails + ")"
    }

    /**
     * Profiles arguments made of a non-null title and an allowEdit flag, with no type checks and
     * no failure path.
     */
    private class ProfilesFragmentAction(
        private val title: String,
        private val allowEdit: Boolean,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalProfilesFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // title is non-null, so the key always holds a real string.
            result.putString("title", this.title)
            result.putBoolean("allowEdit", this.allowEdit)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ProfilesFragmentAction) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (allowEdit != other.allowEdit) {
                return false
            }
            return true
        }

        /**
         * Example: title "a" hashes to 97 and allowEdit true to 1231, so the result is 31*97+1231
         * = 4238.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + allowEdit.hashCode()
            return result
        }

        override fun toString(): String = "ActionGlobalProfilesFragment(title=" + title +
                ", allowEdit=" + allowEdit + ")"
    }

    /**
     * Same fields, keys and formulas as ProfilesFragmentAction; only the action id, the class seen
     * by equals and the label differ.
     */
    private class ProfilesFragmentClearBackStackAction(
        private val title: String,
        private val allowEdit: Boolean,
    ) : NavDirections {
        /**
         * A different id from ProfilesFragmentAction, so the navigation library can apply
         * different behaviour to this path.
         */
        override val actionId: Int = IdIds.actionGlobalProfilesFragmentClearBackStack

        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putString("title", this.title)
            result.putBoolean("allowEdit", this.allowEdit)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Exact-class match, so a ProfilesFragmentAction with the same title and allowEdit is
            // unequal.
            if (other !is ProfilesFragmentClearBackStackAction) {
                return false
            }
            if (title != other.title) {
                return false
            }
            if (allowEdit != other.allowEdit) {
                return false
            }
            return true
        }

        /**
         * Example: title "a" with allowEdit false gives 31*97+1237 = 4244, the same hash
         * ProfilesFragmentAction would give for those values.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + allowEdit.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionGlobalProfilesFragmentClearBackStack(title=" + title + ", allowEdit=" +
                    allowEdit + ")"
    }

    /**
     * Carries a single non-null featureId string; reading arguments never throws.
     */
    private class FenraVoFragmentAction(
        private val featureId: String,
    ) : NavDirections {
        override val actionId: Int = IdIds.actionGlobalFenraVoFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            // The key featureId is the same one UpsellPremiumFragmentAction uses.
            result.putString("featureId", this.featureId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is FenraVoFragmentAction) {
                return false
            }
            if (featureId != other.featureId) {
                return false
            }
            return true
        }

        /**
         * Equal featureIds hash alike here and in UpsellPremiumFragmentAction, but equals keeps
         * the two classes apart.
         */
        override fun hashCode(): Int = featureId.hashCode()

        override fun toString(): String =
            "ActionGlobalFenraVoFragment(featureId=" + featureId + ")"
    }

    /**
     * Same shape and featureId key as FenraVoFragmentAction; only the action id and class differ.
     */
    private class UpsellPremiumFragmentAction(
        private val featureId: String,
    ) : NavDirections {
        /**
         * This id is the only thing that separates navigation through this action from
         * FenraVoFragmentAction.
         */
        override val actionId: Int = IdIds.actionGlobalUpsellPremiumFragment

        override val arguments: Bundle
            get() {
            val result = Bundle()
            result.putString("featureId", this.featureId)
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is UpsellPremiumFragmentAction) {
                return false
            }
            if (featureId != other.featureId) {
                return false
            }
            return true
        }

        /**
         * For the same featureId this matches FenraVoFragmentAction's hash; equals still separates
         * the two by class.
         */
        override fun hashCode(): Int = featureId.hashCode()

        /**
         * The label names the upsell action so log output tells it apart from the FenraVo action.
         */
        override fun toString(): String =
            "ActionGlobalUpsellPremiumFragment(featureId=" + featureId + ")"
    }
}
