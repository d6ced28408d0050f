/*
 * The tile lays itself out in code as a centred vertical column, with a square logo over a text
 * label, sized from dimension resources. setModel rebinds the background, logo, name and
 * accessibility text each time it is called.
 */
package contentproviders.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.contentprovider.ContentProviderModel
import app.extensions2.loadWithThumbnail
import app.resources2.Drawables
import nl.norvovo.tv.presentation.R

/** A broadcaster's tile in the home's broadcaster strip: its logo above its name, on its own background. */
class ContentProvidersTileView(context: Context) : LinearLayout(context) {
    private val logo = ImageView(context)
    private val name = AppCompatTextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        // Both focus flags are set so the tile can take focus by remote and by touch.
        isFocusable = true
        isFocusableInTouchMode = true
        layoutParams = ViewGroup.LayoutParams(
            resources.getDimensionPixelSize(R.dimen.tv_provider_tile_width),
            resources.getDimensionPixelSize(R.dimen.tv_provider_tile_height),
        )
        val logoSize = resources.getDimensionPixelSize(R.dimen.tv_card_logo_size)
        addView(logo, LayoutParams(logoSize, logoSize))
        addView(name, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setModel(model: ContentProviderModel) {
        // A broadcaster without a background of its own gets the placeholder's.
        setBackgroundResource(model.background ?: Drawables.thumbnailPlaceholder)
        logo.loadWithThumbnail(model.logo)
        name.text = model.name
        // Spoken text falls back to the visible name when the model has no accessibility name.
        contentDescription = model.accessibilityName ?: model.name
    }
}
