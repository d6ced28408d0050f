/*
 * Binds the seven views of a ConstraintLayout player screen: chapters, notification, play-next,
 * overlay, player UI, subtitles selector and zap info. bind looks each id up in this fixed order,
 * and the first id not found stops the search. That id's resource name goes into a
 * NullPointerException, and the views already found are dropped. Only a binding with every view
 * present is created.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.player.chapter.ChaptersView;
import nl.norvovo.tv.presentation.ui.player.overlay.view.PlayerOverlayView;
import nl.norvovo.tv.presentation.ui.player.playnext.view.PlayNextView;
import nl.norvovo.tv.presentation.ui.player.subtitles.view.SubtitlesSelectorView;
import nl.norvovo.tv.presentation.ui.player.view.PlayerUiView;
import nl.norvovo.tv.presentation.ui.player.zapper.view.ZapInfoView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is final and non-null after bind returns, so callers can use them without null
 * checks.
 */
public final class PlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ChaptersView chaptersView;

    public final TvNotificationView notificationView;

    public final PlayNextView playNextView;

    public final PlayerOverlayView playerOverlayView;

    public final PlayerUiView playerUiView;

    public final SubtitlesSelectorView subtitlesSelectorView;

    public final ZapInfoView zapInfoView;

    private PlayerBinding(ConstraintLayout rootView, ChaptersView chaptersView,
            TvNotificationView notificationView, PlayNextView playNextView,
            PlayerOverlayView playerOverlayView, PlayerUiView playerUiView,
            SubtitlesSelectorView subtitlesSelectorView,
            ZapInfoView zapInfoView) {
        this.rootView = rootView;
        this.chaptersView = chaptersView;
        this.notificationView = notificationView;
        this.playNextView = playNextView;
        this.playerOverlayView = playerOverlayView;
        this.playerUiView = playerUiView;
        this.subtitlesSelectorView = subtitlesSelectorView;
        this.zapInfoView = zapInfoView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PlayerBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Every failed lookup below breaks out of this block, skipping the constructor, with id
        // naming the missing view.
        missingId: {
            // Order matters for reporting. If chaptersView and zapInfoView are both missing, only
            // chaptersView is named, since the search ends at the first break.
            id = IdIds.chaptersView;
            // Each cast expects the exact custom view class under its id. A different class throws
            // ClassCastException, which is not turned into the missing-view message.
            ChaptersView chaptersView = (ChaptersView) ViewBindings.findChildViewById(rootView, id);
            if (chaptersView == null) {
                break missingId;
            }

            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            id = IdIds.playNextView;
            PlayNextView playNextView = (PlayNextView) ViewBindings.findChildViewById(rootView, id);
            if (playNextView == null) {
                break missingId;
            }

            id = IdIds.playerOverlayView;
            PlayerOverlayView playerOverlayView = (PlayerOverlayView) ViewBindings.findChildViewById(rootView, id);
            if (playerOverlayView == null) {
                break missingId;
            }

            id = IdIds.playerUiView;
            PlayerUiView playerUiView = (PlayerUiView) ViewBindings.findChildViewById(rootView, id);
            if (playerUiView == null) {
                break missingId;
            }

            id = IdIds.subtitlesSelectorView;
            SubtitlesSelectorView subtitlesSelectorView = (SubtitlesSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (subtitlesSelectorView == null) {
                break missingId;
            }

            id = IdIds.zapInfoView;
            // Example: if the first six views resolve but zapInfoView does not, id equals
            // IdIds.zapInfoView when the block is left, and the six found views are discarded.
            ZapInfoView zapInfoView = (ZapInfoView) ViewBindings.findChildViewById(rootView, id);
            if (zapInfoView == null) {
                break missingId;
            }

            // The root cast runs only after all seven children exist. A root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new PlayerBinding((ConstraintLayout) rootView, chaptersView, notificationView,
                    playNextView, playerOverlayView, playerUiView, subtitlesSelectorView,
                    zapInfoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
