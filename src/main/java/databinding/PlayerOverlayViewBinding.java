/*
 * Binds the mobile player overlay's ten controls to typed fields, with the parent ViewGroup as
 * root. Only inflate creates a binding: it adds the layout's views to the parent, and then the
 * constructor looks up every control in field order through find, which throws on the first id it
 * cannot locate. The constructor is private and no bind is offered, so an overlay inflated
 * elsewhere cannot be wrapped through this class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.player.components.overlay.view.PinView;

/**
 * Binding for player_overlay_view (merged into the mobile player's overlay): the close button, title and
 * description, and the login, PIN, retry, still-watching and call-to-action controls.
 */
public final class PlayerOverlayViewBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final ImageView close;
    public final TextView title;
    public final TextView description;
    public final Button login;
    public final PinView pin;
    public final Button error;
    public final LinearLayout stillWatching;
    public final Button continueWatching;
    public final Button stopWatching;
    public final Button button;

    /**
     * Assignment order decides which missing view is reported: if both close and button are
     * absent, the message names close.
     */
    private PlayerOverlayViewBinding(ViewGroup rootView) {
        this.rootView = rootView;
        this.close = find(rootView, R.id.close);
        this.title = find(rootView, R.id.title);
        this.description = find(rootView, R.id.description);
        this.login = find(rootView, R.id.login);
        this.pin = find(rootView, R.id.pin);
        this.error = find(rootView, R.id.error);
        this.stillWatching = find(rootView, R.id.still_watching);
        this.continueWatching = find(rootView, R.id.continue_watching);
        this.stopWatching = find(rootView, R.id.stop_watching);
        this.button = find(rootView, R.id.button);
    }

    /**
     * T is inferred from the field being assigned and the cast is checked at that assignment, so a
     * view of the wrong type throws ClassCastException in the constructor, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /** Inflates the overlay's views into [parent] (a merge layout) and binds them. */
    public static PlayerOverlayViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.player_overlay_view, parent);
        return new PlayerOverlayViewBinding(parent);
    }
}
