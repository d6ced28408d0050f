package views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The heading of a player option sheet. */
class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        // In line with the sheet's rows (view_option_item), off the sheet's edge.
        val edge = (16 * resources.displayMetrics.density).toInt()
        setPadding(edge, edge, edge, 0)
    }

    var title: CharSequence
        get() = text
        set(value) {
            text = value
        }

    /** The same, as the tablet subtitle sheet sets it. */
    fun setTitle(title: String) {
        this.title = title
    }
}
