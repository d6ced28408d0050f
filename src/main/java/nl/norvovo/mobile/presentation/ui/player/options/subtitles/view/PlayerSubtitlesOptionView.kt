/*
 * Shows the player's subtitles toggle row. An available option gets the on or off icon, text
 * colours and active marker, plus a click handler that passes the requested new state. An
 * unavailable option only greys both texts and shows the unavailable subtitle. A tap does not
 * restyle the view by itself; the caller must bind again with a new model for the look to change.
 */
package nl.norvovo.mobile.presentation.ui.player.options.subtitles.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.PlayerSubtitlesOptionBinding
import app.extensions2.layoutInflater
import extensions.resolveAttr
import extensions.resolveColor
import extensions.themedContext
import resources.R
import subtitles.SubtitlesOption

class PlayerSubtitlesOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context.themedContext(R.attr.playerSubtitlesOptionTheme),
    attrs,
    defStyleAttr
) {
    private val binding = PlayerSubtitlesOptionBinding.inflate(layoutInflater, this)

    fun bind(model: SubtitlesOption, action: (Boolean) -> Unit) {
        if (model.isAvailable)
            bindState(model.isEnabled, action)
        else
            showDisabledState()
    }

    @SuppressLint("SetTextI18n")
    private fun bindState(isEnabled: Boolean, action: (Boolean) -> Unit) {
        binding.subtitle.text = context.getString(R.string.quality_label_prefix) + " " +
                context.getString(R.string.subtitles_setting)

        // Both style functions set the same four things (icon, title colour, subtitle colour,
        // active marker), so switching either way fully replaces the previous look.
        if (isEnabled) applyOnStyle() else applyOffStyle()

        setClickListener(isEnabled, action)
    }

    private fun setClickListener(isEnabled: Boolean, action: (Boolean) -> Unit) {
        // The callback receives the opposite of the state captured at bind time: a row bound with
        // isEnabled true sends false on tap, and one bound with false sends true.
        binding.root.setOnClickListener { action.invoke(!isEnabled) }
    }

    private fun applyOffStyle() {
        binding.icon.setImageResource(context.resolveAttr(R.attr.subtitlesOffIcon).resourceId)
        applyTextStyle(binding.title, R.attr.subtitleOffTitleColor)
        applyTextStyle(binding.subtitle, R.attr.subtitleOffDescriptionColor)
        binding.iconActive.visibility = View.GONE
    }

    private fun applyOnStyle() {
        binding.icon.setImageResource(context.resolveAttr(R.attr.subtitlesOnIcon).resourceId)
        applyTextStyle(binding.title, R.attr.subtitleOnTitleColor)
        applyTextStyle(binding.subtitle, R.attr.subtitleOnDescriptionColor)
        binding.iconActive.visibility = View.VISIBLE
    }

    private fun applyTextStyle(textView: TextView, @AttrRes colorAttr: Int) {
        textView.setTextColor(context.resolveColor(colorAttr))
    }

    @SuppressLint("SetTextI18n")
    private fun showDisabledState() = with(binding) {
        applyTextStyle(title, R.attr.subtitleDisabledColor)
        applyTextStyle(subtitle, R.attr.subtitleDisabledColor)
        // Uses the same prefix and unavailable strings as the quality row's disabled label.
        subtitle.text =
            context.getString(R.string.quality_label_prefix) + " " +
                    context.getString(R.string.quality_unavailable)
    }
}
