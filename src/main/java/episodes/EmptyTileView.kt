package episodes

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** The tile an episode grid shows in place of episodes: the message it is given, centred. */
class EmptyTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        isFocusable = true
    }

    fun setContent(message: String) {
        text = message
    }
}
