/*
 * A settings row with a title and a toggle over a fixed background it clips to; bind fills it and
 * forwards toggle changes to the caller.
 */
package nl.norvovo.mobile.presentation.ui.profile.settings.view

import databinding.SettingSwitchBinding
import resources.DrawableRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

class SettingSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	ConstraintLayout(context, attrs, defStyleAttr) {

	private val binding = SettingSwitchBinding.inflate(LayoutInflater.from(context), this)

	init {
		clipToOutline = true
		background = ContextCompat.getDrawable(context, DrawableRes.settingSwitchBackground)
	}

	fun bind(title: String, isChecked: Boolean, listener: (Boolean) -> Unit) {
		binding.title.text = title
		// Detaching the listener first means setting the checked state below calls no listener, so
		// only later toggle changes reach the new callback.
		binding.toggle.setOnCheckedChangeListener(null)
		binding.toggle.isChecked = isChecked
		binding.toggle.setOnCheckedChangeListener { _, isChecked -> listener(isChecked) }
	}
}
