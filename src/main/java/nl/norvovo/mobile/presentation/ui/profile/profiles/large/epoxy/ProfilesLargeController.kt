/*
 * Builds the list of large profile tiles, one per ProfileModel, keyed by the profile's id, with
 * click listeners that are looked up when a tile is clicked. An add-profile tile is appended after
 * them while the list holds fewer than five profiles.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.large.epoxy

import instrumentation.ClickTracker
import com.airbnb.epoxy.TypedEpoxyController
import od.ProfileModel

class ProfilesLargeController(private val isEditable: Boolean) :
    TypedEpoxyController<List<ProfileModel>>() {

    /**
     * Both listeners may stay null, and then a click is only tracked.
     */
    var addProfileClickListener: (() -> Unit)? = null
    var profileClickListener: ((ProfileModel) -> Unit)? = null

    override fun buildModels(models: List<ProfileModel>) {
        models.forEach { model ->
            ProfileLargeItemModel_()
                .id(model.id)
                .isEditable(isEditable)
                .model(model)
                .onClickListener { view ->
                    ClickTracker.trackClick(view)
                    profileClickListener?.invoke(model)
                }
                .addTo(this)
        }
        // With 4 profiles the add tile is shown with id "5". With 5 or more profiles no add tile
        // is built.
        if (models.size < MAX_PROFILE_COUNT) {
            AddProfileLargeItemModel_()
                .id((models.size + 1).toString())
                .onClickListener { view ->
                    ClickTracker.trackClick(view)
                    addProfileClickListener?.invoke()
                }
                .addTo(this)
        }
    }

    companion object {
        private const val MAX_PROFILE_COUNT: Int = 5
    }
}
