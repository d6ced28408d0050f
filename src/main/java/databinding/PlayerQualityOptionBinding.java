/*
 * Binds the label of the options menu's quality row. inflate adds the layout's views to the given
 * row and binds the row itself as root; bind fails with the label's resource name if the label is
 * not among the root's descendants.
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
 * Binding for player_quality_option: the label of the options menu's quality row, merged into the row.
 */
public final class PlayerQualityOptionBinding implements ViewBinding {
    private final View rootView;

    public final TextView label;

    private PlayerQualityOptionBinding(View rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * The row is required: the layout is inflated straight into it and it becomes the binding's
     * root.
     */
    public static PlayerQualityOptionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.player_quality_option, parent);
        return bind(parent);
    }

    public static PlayerQualityOptionBinding bind(View rootView) {
        // With a single view there is no labelled block; the lookup and its failure message sit
        // inline.
        int id = R.id.label;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new PlayerQualityOptionBinding(rootView, label);
    }
}
