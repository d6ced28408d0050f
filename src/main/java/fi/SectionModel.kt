package fi

import android.content.Context
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** The header of one home row: the row's title above its tiles. */
class SectionModel(context: Context) : AppCompatTextView(context) {

    init {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 4)
    }

    fun bind(title: String) {
        text = title
    }
}
