package contentproviders.view

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import app.contentprovider.ContentProviderModel

/** A broadcaster's tile in the home's broadcaster strip: its name. */
class ContentProvidersTileView(context: Context) : AppCompatTextView(context) {
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setModel(model: ContentProviderModel) {
        text = model.name
        contentDescription = model.accessibilityName ?: model.name
    }
}
