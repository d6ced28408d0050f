package profile

import androidx.recyclerview.widget.RecyclerView
import ui.binding.ImageOnlyBinding
import app.network2.ViewClickInstrumentation
import app.profile2.ProfileAdd as ItemClicked

class ItemViewHolder(
    private val binding: ImageOnlyBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun setListeners(
        actionClicked: ((ItemClicked) -> Unit)?
    ) {
        with(binding) {
            imageView.setOnClickListener { view ->
                ViewClickInstrumentation.trackClick(view)
                actionClicked?.invoke(ItemClicked)
            }
            // Any focus change on the root moves focus to the image, which carries the click
            // handler.
            root.setOnFocusChangeListener { _, _ ->
                imageView.requestFocus()
            }
        }
    }

}
