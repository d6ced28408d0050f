/*
 * Renders the player's quality row: bind writes a label built from the model, then sets or clears
 * the row's click handler, so the label and clickability follow the latest model. A disabled model
 * shows the unavailable text and leaves the row unclickable. An enabled model forwards the current
 * type and the full list of types to the caller's callback.
 */
package nl.norvovo.mobile.presentation.ui.player.options.quality.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.PlayerQualityOptionBinding
import app.extensions2.layoutInflater
import extensions.themedContext
import quality.QualityOptions
import quality.QualityType
import resources.R

class PlayerQualityOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context.themedContext(R.attr.playerQualityOptionTheme),
    attrs,
    defStyleAttr
) {
    private val binding = PlayerQualityOptionBinding.inflate(layoutInflater, this)

    fun bind(
        model: QualityOptions,
        onOptionClicked: ((QualityType, List<QualityType>) -> Unit)?
    ) {
        binding.label.text = buildLabel(model)

        updateClickListener(model, onOptionClicked)
    }

    private fun updateClickListener(
        model: QualityOptions,
        onOptionClicked: ((QualityType, List<QualityType>) -> Unit)?
    ) {
        if (model.isEnabled.not()) {
            // Always clear click listener when disabled
            clearClickListener()
        } else {
            // When enabled set click listener every time - it was cleared on disable
            setClickListener(model, onOptionClicked)
        }
    }

    /**
     * Checks run in order, so a disabled model reads as unavailable even if it is also auto; only
     * an enabled, non-auto model uses its type's own label resource.
     */
    private fun buildLabel(model: QualityOptions): String {
        return if (model.isEnabled.not()) {
            context.getString(R.string.quality_label_prefix) + " " +
                    context.getString(R.string.quality_unavailable)
        } else if (model.isAuto) {
            context.getString(R.string.quality_label_prefix) + " " +
                    context.getString(R.string.quality_auto)
        } else {
            context.getString(R.string.quality_label_prefix) + " " +
                    context.getString(model.type.labelRes)
        }
    }

    private fun clearClickListener() {
        binding.root.setOnClickListener(null)
    }

    private fun setClickListener(
        model: QualityOptions,
        onOptionClicked: ((QualityType, List<QualityType>) -> Unit)?
    ) {
        binding.root.setOnClickListener {
            // The listener captures the model passed to this bind, so a tap reports the values
            // from the latest enabled bind; a null callback makes the tap do nothing.
            onOptionClicked?.invoke(model.type, model.types)
        }
    }
}
