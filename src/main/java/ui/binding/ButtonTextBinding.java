package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.IdIds;
import app.res.StringIds;
import n3.a_2;
import n3.b_2;

public final class ButtonTextBinding implements a_2 {
    private final View rootView;

    public final AppCompatButton button;

    public final AppCompatTextView label;

    private ButtonTextBinding(View view, AppCompatButton appCompatButton, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.button = appCompatButton;
        this.label = appCompatTextView;
    }

    /**
     * The button is checked before the label, so action_button is reported when both are absent.
     */
    public static ButtonTextBinding bind(View view) {
        int id = IdIds.action_button;
        AppCompatButton appCompatButton = (AppCompatButton) b_2.a(view, id);
        if (appCompatButton != null) {
            id = IdIds.action_label;
            AppCompatTextView appCompatTextView = (AppCompatTextView) b_2.a(view, id);
            if (appCompatTextView != null) {
                return new ButtonTextBinding(view, appCompatButton, appCompatTextView);
            }
        }
        // id is the lookup that returned null, which makes the message name the missing view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent is required, and it is the view that gets bound and held as root.
     */
    public static ButtonTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.button_text, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
