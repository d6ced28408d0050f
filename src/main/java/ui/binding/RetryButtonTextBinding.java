/*
 * Binds a button and a TextView to a root kept as a plain View. bind finds both by id or throws
 * naming the first missing one. inflate rejects a null parent, inflates the layout directly into
 * it, and binds the parent, so in that path the root is the caller's container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RetryButtonTextBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatButton reload;

    public final TextView titleText;

    /**
     * The button found under the actionButton id is stored in the field named reload.
     */
    private RetryButtonTextBinding(View rootView, AppCompatButton actionButton, TextView titleText) {
        this.rootView = rootView;
        this.reload = actionButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static RetryButtonTextBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        missingId: {
            // The button is looked up first, so if both views are absent the message names
            // actionButton.
            id = IdIds.actionButton;
            AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // The titleText field is read from the actionTitleText id.
            id = IdIds.actionTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new RetryButtonTextBinding(rootView, actionButton, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RetryButtonTextBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, the two-argument inflate attaches the views into parent. That is
        // why bind searches parent instead of a returned view.
        inflater.inflate(LayoutIds.buttonText, parent);
        return bind(parent);
    }
}
