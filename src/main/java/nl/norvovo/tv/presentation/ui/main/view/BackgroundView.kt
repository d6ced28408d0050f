/*
 * Shows a backdrop built from a colour layer and a clouds layer, both inflated from a binding into
 * this ConstraintLayout. The view wraps its context in the theme named by backgroundViewTheme.
 * That theme decides, through showBackgroundClouds, whether clouds can appear at all. Callers
 * choose how much of the backdrop shows by calling setType after construction.
 */
package nl.norvovo.tv.presentation.ui.main.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import ui.binding.CloudsBinding
import app.extensions2.layoutInflater
import extensions.resolveBooleanAttribute
import app.extensions2.withTheme
import nl.norvovo.tv.presentation.ui.main.model.BackgroundType
import app.res.AttrIds

class BackgroundView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withTheme(AttrIds.backgroundViewTheme),
    attributeSet,
    defStyleAttr,
) {

    private val binding = CloudsBinding.inflate(layoutInflater(), this)

    // Resolved against the themed context of this view
    private val cloudsEnabled = this.context.resolveBooleanAttribute(AttrIds.showBackgroundClouds)

    /**
     * Only OPAQUE can show clouds, and only when the theme enables them. TRANSPARENT leaves the
     * colour's alpha untouched, so switching back relies on OPAQUE or TRANSLUCENT to set it again.
     */
    fun setType(type: BackgroundType) {
        when (type) {
            BackgroundType.OPAQUE -> {
                binding.color.alpha = 1.0f
                binding.color.visibility = VISIBLE
                binding.clouds.visibility = if (cloudsEnabled) VISIBLE else GONE
            }

            BackgroundType.TRANSLUCENT -> {
                // At half alpha, whatever lies behind this view shows through the colour layer.
                binding.color.alpha = 0.5f
                binding.color.visibility = VISIBLE
                binding.clouds.visibility = GONE
            }

            BackgroundType.TRANSPARENT -> {
                binding.color.visibility = GONE
                binding.clouds.visibility = GONE
            }
        }
    }
}
