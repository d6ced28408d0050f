/*
 * Wraps the view_upsell_button layout, which is inflated straight into a parent, so that parent
 * serves as the binding's root. inflate adds the layout's children to the given parent and then
 * bind looks up the button and subtitle below it. bind throws a NullPointerException naming the
 * first required view it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_upsell_button: button and subtitle of the mobile UpsellButtonView.
 */
public final class UpsellButtonBinding implements ViewBinding {
    private final View rootView;

    public final Button button;

    public final TextView subtitle;

    private UpsellButtonBinding(View rootView, Button button, TextView subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the children to parent, so bind runs on parent itself and
     * getRoot later returns that parent, not a new view.
     */
    public static UpsellButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_upsell_button, parent);
        return bind(parent);
    }

    public static UpsellButtonBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new UpsellButtonBinding(rootView, button, subtitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
