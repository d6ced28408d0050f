/*
 * Shows the subtitles row of the player options and turns each tap into a request to switch
 * subtitles on or off. bind picks the unavailable look for a disabled model. For an enabled model
 * it sets a label, an active or inactive look and then a click handler. Icon, active marker and
 * text styles are set on every bind, so a row shown earlier in another state is fully restyled.
 */
package nl.norvovo.mobile.presentation.ui.player.components.options.subtitles.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import databinding.PlayerSubtitlesOptionViewBinding
import designsystem.AttrRes
import designsystem.StringRes
import extensions.resolveAttribute
import extensions.resolveAttributeId
import app.extensions2.viewBinding
import extensions.withThemeOverlay
import subtitleoptions.SubtitleModel
import tracking.onClick

class PlayerSubtitlesOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withThemeOverlay(AttrRes.ds_themeOverlay_player_options),
    attrs,
    defStyleAttr
) {
    private val binding =
        PlayerSubtitlesOptionViewBinding.inflate(viewBinding(), this)

    /**
     * When disabled, the texts are restyled, the off icon is shown, and the active marker and
     * click handler are cleared.
     */
    fun bind(model: SubtitleModel, action: (Boolean) -> Unit) {
        if (model.isEnabled()) {
            bindState(model.isActive(), model.label(), action)
        } else {
            showUnavailableState()
        }
    }

    /**
     * The handler is cleared first, so taps on an unavailable row do nothing even if an earlier
     * bind set one.
     */
    private fun showUnavailableState() {
        binding.root.setOnClickListener(null)
        binding.icon.setImageResource(
            context.resolveAttribute(AttrRes.ds_display_drawable_subtitles_off).resourceId
        )
        binding.iconActive.visibility = View.GONE
        setTextStyle(binding.title, AttrRes.textAppearance_button_options_item_disabled)
        setTextStyle(binding.subtitle, AttrRes.textAppearance_button_options_item_disabled)
        binding.subtitle.text =
            context.getString(StringRes.player_options_label_prefix) + " " + context.getString(StringRes.player_options_empty)
    }

    private fun bindState(
        active: Boolean,
        subtitle: String?,
        action: (Boolean) -> Unit
    ) {
        // A null label means no subtitle track, so the row reads the prefix followed by the off
        // text.
        binding.subtitle.text =
            context.getString(StringRes.player_options_label_prefix) + " " + (subtitle ?: context.getString(StringRes.player_options_subtitles_off))

        if (active) {
            showActiveState()
        } else {
            showInactiveState()
        }

        setClickListener(active, action)
    }

    /**
     * The active flag is captured at bind time: a row bound as active always sends false, so the
     * caller must bind again after a toggle or later taps repeat the same request.
     */
    private fun setClickListener(
        active: Boolean,
        action: (Boolean) -> Unit
    ) {
        binding.root.setOnClickListener {
            onOptionClicked(action, active, it)
        }
    }

    private fun onOptionClicked(
        action: (Boolean) -> Unit,
        active: Boolean,
        it: View
    ) {
        it.onClick()
        action.invoke(!active)
    }

    private fun showActiveState() {
        binding.icon.setImageResource(
            context.resolveAttribute(AttrRes.ds_display_drawable_subtitles).resourceId
        )
        setTextStyle(binding.title, AttrRes.textAppearance_button_options_item)
        setTextStyle(binding.subtitle, AttrRes.textAppearance_button_options_item_small)
        // The active marker is shown only in this state; the inactive and unavailable looks hide
        // it.
        binding.iconActive.visibility = View.VISIBLE
    }

    private fun showInactiveState() {
        binding.icon.setImageResource(
            context.resolveAttribute(AttrRes.ds_display_drawable_subtitles_off).resourceId
        )
        setTextStyle(binding.title, AttrRes.textAppearance_button_options_item_inactive)
        setTextStyle(
            binding.subtitle,
            AttrRes.textAppearance_button_options_item_small_inactive
        )
        binding.iconActive.visibility = View.GONE
    }

    /**
     * The theme attribute is resolved through the view's themed context, and the result is applied
     * as a text appearance style.
     */
    private fun setTextStyle(view: TextView, attr: Int) {
        TextViewCompat.setTextAppearance(view, context.resolveAttributeId(attr))
    }
}
