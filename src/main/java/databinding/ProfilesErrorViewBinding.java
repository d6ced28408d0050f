/*
 * Gives typed access to the single retry button of an error view. inflate merges the layout into
 * the given parent, and bind looks the button up beneath that parent, throwing with the button's
 * resource name when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for profiles_error_view: the retry button of ProfilesErrorView.
 */
public final class ProfilesErrorViewBinding implements ViewBinding {
    /**
     * Same object as the parent given to inflate, so getRoot returns the caller's own container.
     */
    private final View rootView;

    public final Button retryButton;

    private ProfilesErrorViewBinding(View rootView, Button retryButton) {
        this.rootView = rootView;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ProfilesErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With no parent, the inflated children would have nowhere to attach and bind would have
        // no root to search, so null is rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.profiles_error_view, parent);
        return bind(parent);
    }

    public static ProfilesErrorViewBinding bind(View rootView) {
        int id;
        // The labeled block lets the throw after it serve as the single failure path; control
        // reaches that throw only by a break.
        missingId: {
            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new ProfilesErrorViewBinding(rootView, retryButton);
        }
        // Runs only when the retry button was not found beneath rootView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
