/*
 * Wraps the views of the play_next_progress_button layout. inflate adds that layout to a given
 * parent and then bind looks up the one required progress bar under it, so the binding's root is
 * the parent itself rather than a view of its own. bind throws a NullPointerException naming the
 * missing id when the bar is absent.
 */
package sf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for play_next_progress_button: the countdown progress bar of PlayNextProgressButton.
 */
public final class PlayNextProgressButtonBinding implements ViewBinding {
    private final View rootView;

    public final ProgressBar progressBar;

    private PlayNextProgressButtonBinding(View rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static PlayNextProgressButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the layout's views to it, which
        // is why bind searches the parent.
        inflater.inflate(R.layout.play_next_progress_button, parent);
        return bind(parent);
    }

    public static PlayNextProgressButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new PlayNextProgressButtonBinding(rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
