/*
 * Turns the chevron_toggle layout, inflated into a parent view, into a binding that holds the
 * background image and the chevron icon; bind finds them by id in that order and throws with the
 * resource name of the first one missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for chevron_toggle: the background and chevron icon of ChevronToggleButtonView.
 */
public final class ChevronToggleBinding implements ViewBinding {
    private final View rootView;

    public final ImageView backgroundImage;

    public final ImageView icon;

    private ChevronToggleBinding(View rootView, ImageView backgroundImage, ImageView icon) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ChevronToggleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With no parent the layout's views have nowhere to attach, so this fails early with a
        // NullPointerException naming parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's views join parent, which then serves as the root both for the id lookups
        // and for getRoot.
        inflater.inflate(R.layout.chevron_toggle, parent);
        return bind(parent);
    }

    public static ChevronToggleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.background_image;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new ChevronToggleBinding(rootView, backgroundImage, icon);
        }
        // getResourceName gives the id's full resource name, so a missing view is reported by name
        // rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
