package share

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import display.ChannelLocationItem
import nl.norvovo.mobile.presentation.R

/**
 * Opens the system share sheet for content. The service's short links come from a link library
 * that is not available here, so the link is the content's page on the service's site.
 */
class ShareViewModel(private val context: Context) : ViewModel() {

    fun share(item: ChannelLocationItem.General) {
        val link = context.getString(R.string.share_epg_link, item.program.locationId)
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, item.title)
            .putExtra(Intent.EXTRA_TEXT, "${item.title} $link")
        context.startActivity(Intent.createChooser(send, item.title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
