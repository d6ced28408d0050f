/*
 * Shows a stream's logo, title and subtitle. bind loads the logo from its URL with the loadImage
 * extension and sets both texts, replacing whatever the previous bind showed.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.loadImage
import sf.StreamInfoViewBinding

class StreamInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyle) {

    private val binding = StreamInfoViewBinding.inflate(LayoutInflater.from(context), this)

    fun bind(logoUrl: String, titleText: String, subtitleText: String) {
        binding.logo.loadImage(logoUrl)
        binding.title.text = titleText
        binding.subtitle.text = subtitleText
    }
}
