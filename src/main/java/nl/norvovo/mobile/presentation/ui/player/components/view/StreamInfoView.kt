/*
 * Shows a stream's logo, title and subtitle. bind loads the logo from its URL through
 * loadImageWithLogoPlaceholder and sets both texts, and calling it again replaces all three.
 */
package nl.norvovo.mobile.presentation.ui.player.components.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ViewStreamInfoBinding
import image.loadImageWithLogoPlaceholder

class StreamInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewStreamInfoBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun bind(logoUrl: String, titleText: String, subtitleText: String) {
        binding.logo.loadImageWithLogoPlaceholder(logoUrl)
        binding.title.text = titleText
        binding.subtitle.text = subtitleText
    }
}
