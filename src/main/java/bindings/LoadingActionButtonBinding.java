/*
 * Turns the loading_action_button layout, inflated into a parent view, into a binding holding the
 * icon, the text label and the progress bar; bind looks each one up by id in that order, stops at
 * the first that is missing and throws with its resource name.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for loading_action_button: the icon, label and loading spinner that LoadingActionButton inflates into itself.
 */
public final class LoadingActionButtonBinding implements ViewBinding {
    private final View rootView;

    public final ImageView icon;

    public final TextView text;

    public final ProgressBar progressBar;

    private LoadingActionButtonBinding(View rootView, ImageView icon, TextView text, ProgressBar progressBar) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static LoadingActionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Without a parent the layout's views have nowhere to attach, so a null parent is rejected
        // before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The views become children of parent, and parent is bound as the root, so getRoot returns
        // the caller's own view.
        inflater.inflate(R.layout.loading_action_button, parent);
        return bind(parent);
    }

    public static LoadingActionButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The progress bar is checked last: with icon present but text and progress bar both
            // missing, the message names only text.
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new LoadingActionButtonBinding(rootView, icon, text, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
