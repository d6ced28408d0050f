/*
 * Gives typed access to a button and a text label placed into a parent view. inflate attaches the
 * buttonLabel layout to the parent, and bind resolves both children by id, failing if either is
 * absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonTextBinding implements ViewBinding {
    private final View rootView;

    /**
     * Resolved from IdIds.action_button, not from an id named after this field.
     */
    public final AppCompatButton notificationAction;

    public final AppCompatTextView label;

    private ButtonTextBinding(View view, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.notificationAction = appCompatButton;
        this.label = appCompatTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Searches for action_button first, then action_label. If the button is missing, the label is
     * never looked up and the exception names action_button.
     */
    public static ButtonTextBinding bind(View view) {
        int id = IdIds.action_button;
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
        if (appCompatButton != null) {
            id = IdIds.action_label;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                return new ButtonTextBinding(view, appCompatButton, appCompatTextView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Requires a non-null parent, because the layout is attached to it and the parent becomes the
     * binding's root.
     */
    public static ButtonTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(LayoutIds.buttonLabel, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
