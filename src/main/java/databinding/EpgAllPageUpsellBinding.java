/*
 * Binds the single text view of the guide's "All"-page upsell note. inflate puts the layout's
 * views into the given parent and binds that parent as the root, and bind looks the text up among
 * the root's descendants, throwing with its resource name when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for view_epg_all_page_upsell: the upsell note of the guide's "All" page.
 */
public final class EpgAllPageUpsellBinding implements ViewBinding {
    private final View rootView;

    public final TextView upsellText;

    private EpgAllPageUpsellBinding(View rootView, TextView upsellText) {
        this.rootView = rootView;
        this.upsellText = upsellText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EpgAllPageUpsellBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent this call attaches the inflated views to it, so the parent is
        // what bind searches and what getRoot later returns.
        inflater.inflate(R.layout.view_epg_all_page_upsell, parent);
        return bind(parent);
    }

    public static EpgAllPageUpsellBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.upsell_text;
            TextView upsellText = ViewBindings.findChildViewById(rootView, id);
            if (upsellText == null) {
                break missingId;
            }

            return new EpgAllPageUpsellBinding(rootView, upsellText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
