/*
 * Shows one row of the player options with the current video quality, and reports taps to a
 * listener when the model is enabled. bind first sets the label from the model and then sets or
 * clears the row's click handler, so each call replaces what an earlier bind left on the view. The
 * view inflates into a theme-overlay context and sets its own background drawable.
 */
package nl.norvovo.mobile.presentation.ui.player.components.options.quality.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import databinding.PlayerQualityOptionViewBinding
import designsystem.AttrRes
import designsystem.DrawableRes
import designsystem.StringRes
import app.extensions2.viewBinding
import extensions.withThemeOverlay
import qualityoptions.PlayerOptionsModel
import qualityoptions.QualityOption
import tracking.onClick

class PlayerQualityOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(
    context.withThemeOverlay(AttrRes.ds_themeOverlay_player_options),
    attrs,
    defStyleAttr
) {
    private val binding =
        PlayerQualityOptionViewBinding.inflate(viewBinding(), this)

    /**
     * A null theme means theme attributes inside the drawable are not resolved against this view's
     * theme.
     */
    init {
        background = ResourcesCompat.getDrawable(
            context.resources,
            DrawableRes.player_quality_option_background,
            null
        )
    }

    fun bind(model: PlayerOptionsModel, listener: ((QualityOption, List<QualityOption>) -> Unit)?) {
        binding.label.text = buildLabel(model)
        bindClick(model, listener)
    }

    /**
     * The enabled check comes first, so a disabled model shows the prefix with the empty text even
     * when it is set to auto.
     */
    private fun buildLabel(model: PlayerOptionsModel) =
        if (!model.isEnabled()) {
            context.getString(StringRes.player_options_label_prefix) + " " + context.getString(StringRes.player_options_empty)
        } else if (model.isAuto()) {
             context.getString(StringRes.player_options_label_prefix) + " " + context.getString(StringRes.player_options_quality_auto)
        } else {
            qualityLabel(model.quality())
        }

    private fun qualityLabel(option: QualityOption): String {
        val qualityName: String = if (option == QualityOption.Auto) {
            context.getString(StringRes.player_options_quality_auto)
        } else {
            option.label()
        }
        return context.getString(StringRes.player_options_label_prefix) + " " + qualityName
    }

    /**
     * A disabled model clears the handler, so a recycled row does not keep the tap handler of its
     * previous model.
     */
    private fun bindClick(model: PlayerOptionsModel, listener: ((QualityOption, List<QualityOption>) -> Unit)?) {
        if (model.isEnabled()) {
            binding.root.setOnClickListener {
                onOptionClicked(listener, model, it)
            }
        } else {
            binding.root.setOnClickListener(null)
        }
    }

    private fun onOptionClicked(
        listener: ((QualityOption, List<QualityOption>) -> Unit)?,
        model: PlayerOptionsModel,
        it: View
    ) {
        it.onClick()
        // The quality and options are read from the model when the tap happens, not when bind ran.
        listener?.invoke(model.quality(), model.options())
    }
}
