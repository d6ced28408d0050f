package nl.norvovo.mobile.presentation.ui.profile.profiles.small.epoxy

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import nl.norvovo.mobile.presentation.R
import nl.norvovo.shared.presentation.ui.profile.ProfileAvatarView
import profiles.ProfileModel

/** Epoxy model of one small profile item of the profile tab: the profile's avatar and name. */
class ProfileItemModel : EpoxyModel<View>() {
    private var model: ProfileModel? = null
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.view_profile_small_item

    fun model(model: ProfileModel) {
        this.model = model
    }

    fun onClick(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun bind(view: View) {
        val profile = model ?: return
        view.findViewById<ProfileAvatarView>(R.id.profile_small_avatar)?.apply {
            setColor(profile.color)
            setProfileType(profile.profileType)
        }
        view.findViewById<TextView>(R.id.profile_small_name)?.text = profile.displayName
        view.setOnClickListener(clickListener)
    }

    // Epoxy binds a row again only when its model differs: a renamed (or recoloured) profile does.
    override fun equals(other: Any?) = other is ProfileItemModel && super.equals(other) && model == other.model

    override fun hashCode() = 31 * super.hashCode() + model.hashCode()

    override fun unbind(view: View) {
        view.setOnClickListener(null)
    }
}
