/*
 * A horizontal menu row with an icon, a title and an arrow, set up from styled XML attributes at
 * construction and changeable later through setIcon and setTitle. applyAttributes reads all four
 * values, recycles the typed array, then passes them to those same public setters, so XML and code
 * setup take one path.
 */
package nl.norvovo.mobile.presentation.ui.profile.view

import resources.ProfileMenuItemStyleable
import databinding.ProfileMenuItemBinding
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class ProfileMenuItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
	LinearLayout(context, attrs, defStyleAttr) {

	private val binding = ProfileMenuItemBinding.inflate(LayoutInflater.from(context), this)

	init {
		orientation = HORIZONTAL
		clipToOutline = true
		applyAttributes(attrs, defStyleAttr)
	}

	private fun applyAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
		val typedArray = context.obtainStyledAttributes(
			attrs,
			ProfileMenuItemStyleable.Attrs,
			defStyleAttr,
			defStyleAttr
		)

		val icon = typedArray.getDrawable(ProfileMenuItemStyleable.Icon)
		val iconTint = typedArray.getColorStateList(ProfileMenuItemStyleable.IconTint)
		val titleText = typedArray.getString(ProfileMenuItemStyleable.Title)
		val titleColor = typedArray.getColorStateList(ProfileMenuItemStyleable.TitleColor)

		// Every value is read before this call, since the typed array must not be used after
		// recycle.
		typedArray.recycle()
		setIcon(icon, iconTint)
		setTitle(titleText, titleColor)
	}

	fun setIcon(icon: Drawable?, tint: ColorStateList?) {
		binding.icon.setImageDrawable(icon)
		binding.icon.imageTintList = tint
		// The arrow always shares the icon's tint, and a null tint clears both.
		binding.arrow.imageTintList = tint
	}

	fun setTitle(title: String?, color: ColorStateList?) {
		binding.title.text = title
		// A null color keeps the title's current text color, while a null title still clears the
		// text.
		if (color != null) binding.title.setTextColor(color)
	}
}
