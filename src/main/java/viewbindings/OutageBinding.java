/*
 * Binds the outage layout's action and retry buttons so the view holding them can use them as
 * fields. inflate adds the layout to the non-null parent and binds that parent. bind fails with
 * the resource name of the first button it cannot find.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_outage: the action and retry buttons of the mobile OutageView.
 */
public final class OutageBinding implements ViewBinding {
    private final View rootView;

    public final Button actionButton;

    public final Button retryButton;

    private OutageBinding(View rootView, Button actionButton, Button retryButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.retryButton = retryButton;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent becomes the root, since the layout's views go straight into it.
     */
    public static OutageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_outage, parent);
        return bind(parent);
    }

    public static OutageBinding bind(View rootView) {
        int id;
        // The action button is looked up first, so when both buttons are missing the error names
        // it.
        missingId: {
            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.retry_button;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            return new OutageBinding(rootView, actionButton, retryButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
