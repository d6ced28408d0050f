package player

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.navigation.NavArgs
import nl.norvovo.shared.presentation.ui.player.model.PlayConfig

/**
 * The mobile player screen's arguments: the play config the navigation hands on, or a programme (with its
 * channel), a VOD id or a deep link to build one from.
 */
data class ActionModel(
    val playConfig: PlayConfig? = null,
    val programId: String? = null,
    val channelId: String? = null,
    val vodId: String? = null,
    val deeplink: String? = null,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putParcelable(PLAY_CONFIG, playConfig)
        putString(PROGRAM_ID, programId)
        putString(CHANNEL_ID, channelId)
        putString(VOD_ID, vodId)
        putString(DEEPLINK, deeplink)
    }

    companion object {
        const val PLAY_CONFIG = "playConfig"
        private const val PROGRAM_ID = "programId"
        private const val CHANNEL_ID = "channelId"
        private const val VOD_ID = "vodId"
        private const val DEEPLINK = "deeplink"

        @JvmStatic
        fun fromBundle(bundle: Bundle): ActionModel {
            bundle.classLoader = PlayConfig::class.java.classLoader
            return ActionModel(
                BundleCompat.getParcelable(bundle, PLAY_CONFIG, PlayConfig::class.java),
                bundle.getString(PROGRAM_ID),
                bundle.getString(CHANNEL_ID),
                bundle.getString(VOD_ID),
                bundle.getString(DEEPLINK),
            )
        }
    }
}
