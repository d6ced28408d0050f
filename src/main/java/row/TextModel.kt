package row

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import fi.SectionModel

/** One line of text in a placement list, at [sizeSp]: a page's header, a strip or a note. */
class TextModel(private val text: String, private val sizeSp: Float) : EpoxyModel<SectionModel>() {
    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View = SectionModel(parent.context)

    override fun bind(view: SectionModel) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp)
        view.bind(text)
    }

    override fun equals(other: Any?): Boolean = other is TextModel && super.equals(other) && text == other.text && sizeSp == other.sizeSp

    override fun hashCode(): Int = 31 * super.hashCode() + text.hashCode()
}
