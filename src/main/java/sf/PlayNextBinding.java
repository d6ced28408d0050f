/*
 * Holds direct references to the views of the play_next layout and finds them in one pass. inflate
 * puts the layout into a required parent and binds that parent. bind looks up each of the eight
 * views by id in turn and builds the binding only when every one is found. Otherwise it throws
 * with the name of the first id that is missing.
 */
package sf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.player.playnext.view.PlayNextProgressButton;

/**
 * Binding for play_next: the VOD and EPG variants of PlayNextView: titles, countdown, buttons and their wrappers.
 */
public final class PlayNextBinding implements ViewBinding {
    private final View rootView;

    public final TextView title;

    public final PlayNextProgressButton playNextButton;

    public final Button stopWatchingButton;

    public final TextView countdownText;

    public final TextView epgTitle;

    public final ImageView closeButton;

    public final View epgWrapper;

    public final View vodWrapper;

    /**
     * Private, so a binding only comes from bind after every view was found.
     */
    private PlayNextBinding(View rootView, TextView title, PlayNextProgressButton playNextButton, Button stopWatchingButton, TextView countdownText, TextView epgTitle, ImageView closeButton, View epgWrapper, View vodWrapper) {
        this.rootView = rootView;
        this.title = title;
        this.playNextButton = playNextButton;
        this.stopWatchingButton = stopWatchingButton;
        this.countdownText = countdownText;
        this.epgTitle = epgTitle;
        this.closeButton = closeButton;
        this.epgWrapper = epgWrapper;
        this.vodWrapper = vodWrapper;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * inflate attaches the layout into parent, and parent itself is then bound as the root, so
     * getRoot returns the given parent. A null parent fails at once with a NullPointerException.
     */
    public static PlayNextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.play_next, parent);
        return bind(parent);
    }

    public static PlayNextBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id just
        // tried, skipping the constructor.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.play_next_button;
            PlayNextProgressButton playNextButton = ViewBindings.findChildViewById(rootView, id);
            if (playNextButton == null) {
                break missingId;
            }

            id = R.id.stop_watching_button;
            Button stopWatchingButton = ViewBindings.findChildViewById(rootView, id);
            if (stopWatchingButton == null) {
                break missingId;
            }

            id = R.id.countdown_text;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }

            id = R.id.epg_title;
            TextView epgTitle = ViewBindings.findChildViewById(rootView, id);
            if (epgTitle == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.epg_wrapper;
            View epgWrapper = ViewBindings.findChildViewById(rootView, id);
            if (epgWrapper == null) {
                break missingId;
            }

            id = R.id.vod_wrapper;
            View vodWrapper = ViewBindings.findChildViewById(rootView, id);
            if (vodWrapper == null) {
                break missingId;
            }

            return new PlayNextBinding(rootView, title, playNextButton, stopWatchingButton, countdownText, epgTitle, closeButton, epgWrapper, vodWrapper);
        }
        // getResourceName turns the numeric id into its resource name, so the message shows which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
