/*
 * Shows a tappable row in the player that stands in for a VOD item. bind sets a title from a
 * string resource and a publication date. Taps on the row and on the info button go to the two
 * public listeners. The listeners are read only at click time, so they may be assigned before or
 * after bind.
 */
package nl.norvovo.mobile.presentation.ui.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import device.DeviceType
import sf.PlayerVodReplacementBinding

class PlayerVodReplacementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = PlayerVodReplacementBinding.inflate(LayoutInflater.from(context), this)

    var itemClickListener: ((String) -> Unit)? = null
    var infoClickListener: (() -> Unit)? = null

    fun bind(
        deviceType: DeviceType,
        contentId: String,
        formattedPublicationDate: String,
        @StringRes titleResId: Int,
    ) {
        binding.vodReplacementTitle.setText(titleResId)
        binding.vodReplacementSubtitle.setText(formattedPublicationDate)
        // An empty date hides the subtitle rather than leaving a blank line.
        binding.vodReplacementSubtitle.isVisible = formattedPublicationDate.isNotEmpty()
        // The divider is shown only on tablets.
        binding.vodReplacementDivider.isVisible = deviceType == DeviceType.TABLET
        // The row click passes the contentId of this bind; each bind replaces the previous click
        // listener.
        setOnClickListener { itemClickListener?.invoke(contentId) }
        binding.infoButton.setOnClickListener { infoClickListener?.invoke() }
    }
}
