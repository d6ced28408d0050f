package app.epg.mapper

import android.content.Context
import app.epg.model2.EpgChannel
import app.epg4.EpgNote
import app.epg4.EpgNoteType
import auth2.AuthState
import nl.norvovo.tv.presentation.R

/**
 * The note over a guide channel: a signed-in viewer whose subscription lacks the channel's package
 * gets an upsell note (the channel shows greyed out); other channels get none.
 */
class EpgNoteMapper(private val context: Context) {
    fun map(channel: EpgChannel, authInfo: AuthState): EpgNote? =
        channel.missingSubscriptionFeature?.takeUnless { authInfo.isDisconnected }?.let {
            EpgNote(EpgNoteType.UPSELL, null, context.getString(R.string.epg_note_upsell))
        }
}
