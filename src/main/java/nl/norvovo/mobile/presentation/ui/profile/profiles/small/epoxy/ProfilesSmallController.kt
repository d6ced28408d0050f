/*
 * Turns a list of profiles into list items: one clickable item per profile, followed by an "add
 * profile" item while fewer than five exist. Each click is recorded by ClickTracker before it is
 * passed to whichever listener the owner has set. A null listener means the click is only tracked.
 */
package nl.norvovo.mobile.presentation.ui.profile.profiles.small.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import instrumentation.ClickTracker
import profiles.ProfileModel

class ProfilesSmallController : TypedEpoxyController<List<ProfileModel>>() {
    var profileClickListener: ((ProfileModel) -> Unit)? = null
    var addProfileClickListener: (() -> Unit)? = null

    override fun buildModels(models: List<ProfileModel>) {
        models.forEach {
            add(ProfileItemModel().apply {
                id(it.id)
                model(it)
                onClick { view ->
                    ClickTracker.track(view)
                    profileClickListener?.invoke(it)
                }
            })
        }

        // The "add profile" item is only offered while there are fewer than five profiles
        if (models.size < 5) {
            add(AddProfileItemModel().apply {
                // The add item's id is one past the profile count, so with three profiles it gets
                // id "4".
                id((models.size + 1).toString())
                onClick { view ->
                    ClickTracker.track(view)
                    addProfileClickListener?.invoke()
                }
            })
        }
    }
}
