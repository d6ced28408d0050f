package nl.norvovo.mobile.presentation.ui.player.components.cast.model;

import kotlin.collections.MapsKt;

/**
 * Custom CastMessage to request subtitles status from receiver app
 */
public final class CastMessageRequestSubtitlesStatus extends CastMessage {
    public static final int $stable = 0;

    public CastMessageRequestSubtitlesStatus() {
        // Carries no payload; the message type string alone identifies the request.
        super("request_subtitles_status", MapsKt.emptyMap());
    }
}
