/*
 * Binds the title and switch of a settings row. inflate attaches the layout to a required parent
 * and binds that parent, and bind checks title then toggle, throwing with the first missing id's
 * resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for setting_switch: the title and the toggle of the mobile SettingSwitchView.
 */
public final class SettingSwitchBinding implements ViewBinding {
    /**
     * Set to the view given to bind, which after inflate is the caller's parent.
     */
    private final View rootView;

    public final TextView title;

    public final SwitchCompat toggle;

    private SettingSwitchBinding(View rootView, TextView title, SwitchCompat toggle) {
        this.rootView = rootView;
        this.title = title;
        this.toggle = toggle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SettingSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Because the layout's views go directly into parent, null is rejected before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.setting_switch, parent);
        return bind(parent);
    }

    public static SettingSwitchBinding bind(View rootView) {
        int id;
        // When a lookup returns null, the break leaves id at that lookup's id, so the message
        // names the missing view.
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.toggle;
            // The generic lookup casts to SwitchCompat, so a plain Switch or other view with this
            // id throws ClassCastException here.
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            return new SettingSwitchBinding(rootView, title, toggle);
        }
        // Resolves the failing id to its full resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
