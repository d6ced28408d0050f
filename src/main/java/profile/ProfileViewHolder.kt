package profile

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ui.binding.ProfileItemBinding
import app.network2.ViewClickInstrumentation
import app.profile2.ProfileEdited
import app.profile2.ProfileModel
import app.profile2.ProfileSelected
import app.res.ColorIds
import app.res.DimenIds
import app.res.StringIds

class ProfileViewHolder(
    private val editable: Boolean,
    private val binding: ProfileItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: ProfileModel.General,
        profileChangeListener: ((ProfileEdited) -> Unit)?,
        profileEditListener: ((ProfileSelected) -> Unit)?
    ) {
        with(binding) {
            nameText.setText(model.displayName)
            avatarView.setColor(model.color)
            avatarView.setProfileType(model.profileType)
            avatarView.contentDescription =
                root.context.getString(StringIds.avatarDescription).format(model.displayName)

            edit.contentDescription =
                root.context.getString(StringIds.editDescription).format(model.displayName)

            avatarView.setOnClickListener { view ->
                ViewClickInstrumentation.trackClick(view)
                profileChangeListener?.invoke(
                    ProfileEdited(model.profileId)
                )
            }

            edit.setOnClickListener { view ->
                ViewClickInstrumentation.trackClick(view)
                profileEditListener?.invoke(
                    ProfileSelected(model.profileId)
                )
            }

            // Editable rows also reveal the edit button while the avatar or edit has focus.
            if (editable) {
                setEditFocusListeners()
            } else {
                setSimpleFocusListeners()
            }

            // This runs after the focus listeners are set, so the root's listener passes this
            // focus on to the avatar.
            if (model.isInitialFocus) {
                root.requestFocus()
            }
        }
    }

    private fun ProfileItemBinding.setEditFocusListeners() {

        // Ignores the hasFocus argument, since root.hasFocus() is also true while a child holds
        // focus. Highlights the row, shows edit, then sends focus to the avatar.
        root.setOnFocusChangeListener { _, hasFocus ->
            if (root.hasFocus()) {
                nameText.setTextColor(ContextCompat.getColor(root.context, ColorIds.focusedText))
                avatarView.alpha = alphaFor(root.context, true)
                edit.isVisible = true
                avatarView.requestFocus()
            }
        }

        // Resets only when neither avatar nor edit holds focus, so moving between them keeps edit
        // visible.
        avatarView.setOnFocusChangeListener { _, _ ->
            if (!avatarView.hasFocus() && !edit.hasFocus()) {
                edit.isVisible = false
                nameText.setTextColor(ContextCompat.getColor(root.context, ColorIds.unfocusedText))
                avatarView.alpha = alphaFor(root.context, false)
            }
        }

        // Mirrors the avatar listener: losing focus to the avatar changes nothing.
        edit.setOnFocusChangeListener { _, _ ->
            if (!edit.hasFocus() && !avatarView.hasFocus()) {
                edit.isVisible = false
                nameText.setTextColor(ContextCompat.getColor(root.context, ColorIds.unfocusedText))
                avatarView.alpha = alphaFor(root.context, false)
            }
        }
    }

    private fun ProfileItemBinding.setSimpleFocusListeners() {

        root.setOnFocusChangeListener { _, _ ->
            if (root.hasFocus()) {
                avatarView.requestFocus()
            }
        }

        // Colour and alpha follow avatar focus on every change, gained or lost.
        avatarView.setOnFocusChangeListener { _, _ ->
            val colorId = if (avatarView.hasFocus()) ColorIds.focusedText else ColorIds.unfocusedText
            nameText.setTextColor(ContextCompat.getColor(root.context, colorId))
            avatarView.alpha = alphaFor(root.context, avatarView.hasFocus())
        }
    }

    companion object {

        // Reads the alpha value stored as a float resource.
        private fun alphaFor(context: Context, hasFocus: Boolean): Float {
            val resId = if (hasFocus)
                DimenIds.focusedAlpha
            else
                DimenIds.unfocusedAlpha

            val value = TypedValue()
            // Passing true follows resource references through to the final float value.
            context.resources.getValue(resId, value, true)

            return value.float
        }
    }

}
