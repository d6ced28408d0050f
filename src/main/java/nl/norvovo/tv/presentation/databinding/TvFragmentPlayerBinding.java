/*
 * Inflates or wraps the player screen layout and exposes its seven required child views as final
 * fields. The two-argument path runs inflate, then bind on the new root, while bind alone can wrap
 * a tree built elsewhere. bind finds each view by id, stops at the first one that is absent, and
 * calls the private constructor only when all are present. A binding object therefore never holds
 * a null view, and its root is always a FrameLayout.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.player.chapter.ChaptersView;
import nl.norvovo.tv.presentation.ui.player.overlay.view.PlayerOverlayView;
import nl.norvovo.tv.presentation.ui.player.playnext.view.PlayNextView;
import nl.norvovo.tv.presentation.ui.player.subtitles.view.SubtitlesSelectorView;
import nl.norvovo.tv.presentation.ui.player.view.PlayerUiView;
import nl.norvovo.tv.presentation.ui.player.zapper.view.ZapInfoView;

/**
 * Binding for tv_fragment_player: the player UI, its overlay, chapters, play-next, subtitle selector, zap info and notification.
 */
public final class TvFragmentPlayerBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the given view to FrameLayout, so a layout whose top element
     * is another type fails there with ClassCastException.
     */
    private final FrameLayout rootView;

    /**
     * Each public view field is set once, by the constructor. Only bind calls the constructor,
     * after a null check on every lookup, so all seven fields are non-null.
     */
    public final PlayerUiView playerUiView;

    public final PlayerOverlayView playerOverlayView;

    public final ChaptersView chaptersView;

    public final PlayNextView playNextView;

    public final SubtitlesSelectorView subtitlesSelectorView;

    public final ZapInfoView zapInfoView;

    public final TvNotificationView notificationView;

    private TvFragmentPlayerBinding(FrameLayout rootView, PlayerUiView playerUiView, PlayerOverlayView playerOverlayView, ChaptersView chaptersView, PlayNextView playNextView, SubtitlesSelectorView subtitlesSelectorView, ZapInfoView zapInfoView, TvNotificationView notificationView) {
        this.rootView = rootView;
        this.playerUiView = playerUiView;
        this.playerOverlayView = playerOverlayView;
        this.chaptersView = chaptersView;
        this.playNextView = playNextView;
        this.subtitlesSelectorView = subtitlesSelectorView;
        this.zapInfoView = zapInfoView;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add getRoot() to a
     * container itself.
     */
    public static TvFragmentPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes attachToRoot false to LayoutInflater even when attaching, because with true it would
     * return the parent and bind would search the wrong tree. The parent still supplies layout
     * params for the root. With attachToParent true, parent must be non-null or addView throws
     * NullPointerException.
     */
    public static TvFragmentPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches below rootView, not rootView itself. id is
     * reassigned before each lookup, so a break leaves it naming the view that failed. For
     * example, with chapters_view absent, the first two lookups succeed and the message names
     * chapters_view. Views of the wrong class fail with ClassCastException at the assignment
     * instead.
     */
    public static TvFragmentPlayerBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.player_ui_view;
            PlayerUiView playerUiView = ViewBindings.findChildViewById(rootView, id);
            if (playerUiView == null) {
                break missingId;
            }

            id = R.id.player_overlay_view;
            PlayerOverlayView playerOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (playerOverlayView == null) {
                break missingId;
            }

            id = R.id.chapters_view;
            ChaptersView chaptersView = ViewBindings.findChildViewById(rootView, id);
            if (chaptersView == null) {
                break missingId;
            }

            id = R.id.play_next_view;
            PlayNextView playNextView = ViewBindings.findChildViewById(rootView, id);
            if (playNextView == null) {
                break missingId;
            }

            id = R.id.subtitles_selector_view;
            SubtitlesSelectorView subtitlesSelectorView = ViewBindings.findChildViewById(rootView, id);
            if (subtitlesSelectorView == null) {
                break missingId;
            }

            id = R.id.zap_info_view;
            ZapInfoView zapInfoView = ViewBindings.findChildViewById(rootView, id);
            if (zapInfoView == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            return new TvFragmentPlayerBinding((FrameLayout) rootView, playerUiView, playerOverlayView, chaptersView, playNextView, subtitlesSelectorView, zapInfoView, notificationView);
        }
        // Reached only through a break. It turns the numeric id into its full resource name so the
        // exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
