/*
 * Loading screen that inflates a spinner and a logo and shows each one only when the matching
 * theme attribute, read once at construction, is non-zero.
 */
package nl.norvovo.tv.presentation.ui.components.view.xml

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.extensions2.layoutInflater
import app.extensions2.resolveAttributeData
import app.extensions2.withTheme
import ui.binding.ProgressImageBinding
import app.res.AttrIdsGroup

/**
 * View that shows an optional loading spinner and an optional logo.
 */
class GenericLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context.withTheme(AttrIdsGroup.loadingViewTheme), attrs, defStyle) {

    private val binding: ProgressImageBinding = ProgressImageBinding.inflate(layoutInflater, this, true)

    /**
     * These initialisers run after the binding is inflated and before the init block, because
     * Kotlin runs property initialisers and init blocks in declaration order; any non-zero
     * attribute data counts as shown.
     */
    private val showLogo = this.context.resolveAttributeData(AttrIdsGroup.loadingViewShowLogo) != 0
    private val showSpinner = this.context.resolveAttributeData(AttrIdsGroup.loadingViewShowSpinner) != 0

    init {
        binding.logo.isVisible = showLogo
        binding.loadingSpinner.isVisible = showSpinner
    }
}
