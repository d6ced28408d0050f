package profile

import androidx.appcompat.widget.AppCompatImageView
import ui.binding.ProfileItemBinding

/**
 * The profile row's edit button is the badge image on its avatar: shown while the row has focus in
 * edit mode, it opens the profile's edit screen.
 */
internal val ProfileItemBinding.edit: AppCompatImageView
    get() = badgeImage
