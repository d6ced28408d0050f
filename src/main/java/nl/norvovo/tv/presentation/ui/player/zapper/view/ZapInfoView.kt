/*
 * Overlay for channel switching that shows either a channel's logo and title or up to two typed
 * digits, and fades in and out on request. setZapInfo fills the content by label kind.
 * setZapInfoVisibility fades the view in or out with a 500 ms alpha animation, or switches it at
 * once. The fadingOut flag lets a show request that arrives during a fade-out cancel it and show
 * the view fully right away.
 */
package nl.norvovo.tv.presentation.ui.player.zapper.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import databinding.ZapInfoBinding
import app.extensions2.loadWithRetry
import app.resources2.Colors
import zapper.model.ChannelLabel
import zapper.model.OverlayState

class ZapInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private var fadingOut = false
    private val binding = ZapInfoBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundColor(ContextCompat.getColor(context, Colors.zapInfoBackground))
    }

    private fun showImmediately() {
        fadingOut = false
        // Cancelling stops the pending end action, so onFadeEnd cannot hide the view that was just
        // shown.
        animate().cancel()
        alpha = 1f
        isVisible = true
    }

    private fun fadeOut(animated: Boolean) {
        if (isGone) {
            return
        }

        if (animated) {
            alpha = 1f
            fadingOut = true
            // The view is set to gone only by onFadeEnd, once the fade completes.
            animate().alpha(0f)
                .setDuration(500L)
                .withEndAction { onFadeEnd(this) }
        } else {
            isGone = true
        }
    }

    private fun onFadeEnd(thisView: ZapInfoView) {
        thisView.fadingOut = false
        thisView.isGone = true
    }

    private fun showChannel(logoUrl: String, logoSignature: String?, title: String) {
        binding.zapChannelLogo.loadWithRetry(logoUrl, logoSignature)
        binding.zapChannelTitle.text = title
    }

    private fun showChannelNumber(number: Int?, showDashes: Boolean) {
        // Null and 0 both give no digits, so both positions show placeholders.
        val actualNumber = number ?: 0
        val numberString = actualNumber.toString()
        var numberDigits = (
            if (numberString == "0")
                ""
            else
                numberString
        ).trim().toString()

        // Only the first two digits are shown: 7 gives 7 and _ with dashes, or 7 and 0 without,
        // and 123 gives 1 and 2.
        val firstNumber = numberDigits.getOrNull(0)?.toString() ?: if(showDashes) "_" else "0"
        val secondNumber = numberDigits.getOrNull(1)?.toString() ?: if(showDashes) "_" else "0"

        binding.zapNumberFirst.text = firstNumber
        binding.zapNumberSecond.text = secondNumber
    }

    private fun fadeIn(animated: Boolean) {
        if (fadingOut) {
            showImmediately()
            return
        }

        // A view that is already shown, or still fading in, is left as it is.
        if (isVisible) {
            return
        }

        if (animated) {
            alpha = 0f
            isVisible = true
            animate().alpha(1f).setDuration(500L)
        } else {
            isVisible = true
        }
    }

    /**
     * Labels of any other kind leave the view unchanged.
     */
    fun setZapInfo(zapInfo: ChannelLabel) {
        if(zapInfo is ChannelLabel.Channel) {
            showChannel(zapInfo.logoUrl, zapInfo.logoSignature, zapInfo.title)
        } else if(zapInfo is ChannelLabel.Number) {
            showChannelNumber(zapInfo.number, zapInfo.showDashes)
        }
    }

    fun setZapInfoVisibility(visibility: OverlayState) {
        if (visibility is OverlayState.Shown) {
            fadeIn(visibility.animated)
        } else if(visibility is OverlayState.Hidden) {
            fadeOut(visibility.animated)
        }
    }

    companion object
}
