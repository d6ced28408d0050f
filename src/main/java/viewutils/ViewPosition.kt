package viewutils

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The adapter position of the list item this view is in; NO_POSITION when it is in no list. */
fun View.findPosition(): Int {
    var item: View = this
    while (true) {
        val parent = item.parent as? View ?: return RecyclerView.NO_POSITION
        if (parent is RecyclerView) return parent.getChildAdapterPosition(item)
        item = parent
    }
}
