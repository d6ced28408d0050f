/*
 * Builds two copyable debug dialogs: one with device details, customer email and sorted feature
 * flags, and one describing the current player stream. Both functions set the title and message on
 * the caller's builder, create the dialog, and make the message TextView selectable once the
 * dialog is shown. Every nullable value is written into the text as is, so missing data appears as
 * "null".
 */
package app.extensions2

import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.config.Feature
import app.playback.ContentItem
import app.player5.PlayerContent
import app.player5.StreamContent
import app.player5.StreamType
import app.resources2.Strings
import domain.customer.Customer
import nl.norvovo.shared.domain.player.components.model.PlayerStartPosition

fun createDebugInfoDialog(
    builder: AlertDialog.Builder,
    customer: Customer?,
    featureFlags: List<Feature>
): AlertDialog {
    builder.setTitle(Strings.debug_info)
    // Flags are sorted by id and joined with no separator, since each formatted line already ends
    // in a newline.
    val message = ("| Manufacturer: " + Build.MANUFACTURER + "\n"
            + "| Brand: " + Build.BRAND + "\n"
            + "| Model: " + Build.MODEL + "\n"
            + "| Android: " + Build.VERSION.RELEASE
            + "\n\n"
            + "| UserId: " + customer?.email
            + " \n\n"
            + "| Feature flags:\n"
            + featureFlags.sortedBy { it.featureId.id }.joinToString("", transform = FeatureFlagFormatter::format))
    builder.setMessage(message)

    return builder.create().apply {
        // The message TextView is looked up only after showing; if it is absent or not a TextView,
        // the cast yields null and nothing happens.
        setOnShowListener {
            makeDebugInfoMessageSelectable(this, it)
        }
    }
}

@Suppress("unused")
private fun makeDebugInfoMessageSelectable(dialog: AlertDialog, di: DialogInterface) {
    (dialog.findViewById(android.R.id.message) as? TextView)?.setTextIsSelectable(true)
}

fun createPlayerDebugDialog(
    builder: AlertDialog.Builder,
    streamContent: StreamContent?,
    playerContent: PlayerContent?,
): AlertDialog {
    builder.setTitle(Strings.debug_info)
    val playerVersion = "New"
    // LIVE and RESTART share one description with DVR and live-only details; live-only stays null
    // unless the asset is a ContentItem.Epg.
    val streamType = when (streamContent?.streamType) {
        StreamType.LIVE,
        StreamType.RESTART,
        -> "LIVE, hasDvr=${streamContent.streamHandshake?.hasDvr}, isLiveOnly=${(streamContent.asset as? ContentItem.Epg)?.isLiveOnly()}"
        else -> streamContent?.streamType.toString()
    }
    val streamContext = streamContent?.context.toString()
    val detailUi = playerContent?.detailUi?.javaClass?.simpleName
    // The start position is named by its class; only Specified positions add seconds, for example
    // positionMs 90_000 gives "Specified(90s)".
    val startPos = streamContent?.startPosition?.let { pos ->
        "${pos.javaClass.simpleName}${
            if (pos is PlayerStartPosition.Specified) "(${pos.positionMs / 1_000}s)" else ""
        }"
    }
    // The minimum allowed offset is divided by 1000 so it prints as seconds.
    val fastForward = streamContent?.streamHandshake?.fastForward?.let {
        "allowed=${it.isEnabled}, minAllowedSeek=${it.minimumAllowedOffset / 1_000}s"
    }
    val lowLatency = streamContent?.streamHandshake?.lowLatency?.let {
        "enabled=${it.isEnabled}, targetLatency=${it.targetLatencyInSeconds}s"
    }

    // The content id comes from the stream's asset and falls back to the player content's detail
    // id.
    val cotentId = streamContent?.asset?.getContentId() ?: playerContent?.contentDetail?.id
    val assetId = streamContent?.asset?.getId()
    val channelId = (streamContent?.asset as? ContentItem.Epg)?.getChannelId()
    val message = "| Player: $playerVersion\n" +
            "| StreamType: $streamType\n" +
            "| StreamContext: $streamContext\n" +
            "| DetailUi: $detailUi\n" +
            "| StartPosition: $startPos\n" +
            "| FastForward: $fastForward\n" +
            "| LowLatency: $lowLatency\n\n" +
            "| ContentId: $cotentId\n" +
            "| AssetId: $assetId\n" +
            "| ChannelId: $channelId"

    builder.setMessage(message)

    return builder.create().apply {
        setOnShowListener {
            makePlayerDebugMessageSelectable(this, it)
        }
    }
}

@Suppress("unused")
private fun makePlayerDebugMessageSelectable(dialog: AlertDialog, di: DialogInterface) {
    (dialog.findViewById(android.R.id.message) as? TextView)?.setTextIsSelectable(true)
}
