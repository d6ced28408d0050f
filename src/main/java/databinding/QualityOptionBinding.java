/*
 * Binds the text label and the selection icon of one option row. inflate attaches the layout's
 * views to a required parent and binds that parent. bind looks up label, then icon, and throws
 * naming the first one missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for quality_option: the label and the selected mark of one quality option.
 */
public final class QualityOptionBinding implements ViewBinding {
    /**
     * After inflate this is the parent passed in, not a view created from the layout.
     */
    private final View rootView;

    public final TextView label;

    public final ImageView icon;

    private QualityOptionBinding(View rootView, TextView label, ImageView icon) {
        this.rootView = rootView;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static QualityOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is rejected because the views are attached into the parent and bind searches
        // beneath it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.quality_option, parent);
        return bind(parent);
    }

    public static QualityOptionBinding bind(View rootView) {
        int id;
        // Each lookup that returns null breaks out with id still set to that lookup's id, so the
        // message after the block names the missing view.
        missingId: {
            id = R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // Reached only once the label was found; if the label is missing, the icon is never
            // looked up.
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            return new QualityOptionBinding(rootView, label, icon);
        }
        // Converts the id that failed into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
