/*
 * Wires a one-image tile: tapping the image records the click and then reports ProfileAdd to the
 * optional callback.
 */
package profile

import androidx.recyclerview.widget.RecyclerView
import ui.binding.ImageOnlyBinding
import app.network2.ViewClickInstrumentation
import app.profile2.ProfileAdd

class ItemViewHolder(
    private val binding: ImageOnlyBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setListeners(
        actionClicked: ((ProfileAdd) -> Unit)?
    ) {
        with(binding) {
            imageView.setOnClickListener { view ->
                ViewClickInstrumentation.trackClick(view)
                actionClicked?.invoke(ProfileAdd)
            }
            // Any focus change on the root, gain or loss, hands focus to the image.
            root.setOnFocusChangeListener { _, _ ->
                imageView.requestFocus()
            }
        }
    }

}
