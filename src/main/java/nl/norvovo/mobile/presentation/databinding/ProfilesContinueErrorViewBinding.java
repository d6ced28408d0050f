/*
 * Binds the two buttons of the profiles error layout into an existing parent. `inflate` adds the
 * layout's views straight into `parent` and then binds `parent` itself. As a result, `getRoot`
 * returns the caller's own group rather than a new view. `bind` finds the continue button first,
 * then the retry button, and throws naming whichever is missing.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for profiles_continue_error_view: the continue and retry buttons of ProfilesContinueErrorView.
 */
public final class ProfilesContinueErrorViewBinding implements ViewBinding {
    /**
     * When built through `inflate`, this is the parent the layout was inflated into.
     */
    private final View rootView;

    public final Button continueButton;

    public final Button retryButton;

    private ProfilesContinueErrorViewBinding(View rootView, Button continueButton, Button retryButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * `parent` is required: the layout is attached to it immediately, and it becomes the root the
     * buttons are searched under.
     */
    public static ProfilesContinueErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this `inflate` overload attaches the inflated views to `parent`,
        // so its return value is not needed.
        inflater.inflate(R.layout.profiles_continue_error_view, parent);
        return bind(parent);
    }

    public static ProfilesContinueErrorViewBinding bind(View rootView) {
        int id;
        // `id` is updated before each lookup, so after a break it identifies the view that was not
        // found.
        missingId: {
            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new ProfilesContinueErrorViewBinding(rootView, continueButton, retryButton);
        }
        // Builds the message from the missing view's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
