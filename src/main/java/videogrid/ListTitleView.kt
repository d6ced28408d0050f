package videogrid

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.leanback.widget.TitleView

/**
 * The title of the TV program's leanback pages (the list pages, see all): its text at the page's start, so that it
 * keeps the margin of the page's cards and shows whole beside the open menu too.
 */
class ListTitleView(context: Context, attrs: AttributeSet?) : TitleView(context, attrs) {
    init {
        (findViewById<View>(androidx.leanback.R.id.title_text)!!.layoutParams as LayoutParams).gravity = Gravity.CENTER_VERTICAL or Gravity.START
    }
}
