/*
 * Binds a tooltip's text and the indicator image that accompanies it. inflate attaches the layout
 * to a required parent and binds that parent. bind checks the text first, then the indicator, and
 * throws naming whichever was missing first.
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
 * Binding for view_mobile_tooltip: the tooltip text and its indicator.
 */
public final class TooltipViewBinding implements ViewBinding {
    /**
     * After inflate this holds the caller's parent, where the tooltip's views were attached.
     */
    private final View rootView;

    public final TextView tooltipText;

    public final ImageView indicator;

    private TooltipViewBinding(View rootView, TextView tooltipText, ImageView indicator) {
        this.rootView = rootView;
        this.tooltipText = tooltipText;
        this.indicator = indicator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TooltipViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout can only be inflated into a given parent here, so null is rejected with the
        // message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.view_mobile_tooltip, parent);
        return bind(parent);
    }

    public static TooltipViewBinding bind(View rootView) {
        int id;
        missingId: {
            // The text is checked first, so when both views are missing only tooltip_text is
            // reported.
            id = R.id.tooltip_text;
            TextView tooltipText = ViewBindings.findChildViewById(rootView, id);
            if (tooltipText == null) {
                break missingId;
            }

            id = R.id.tooltip_indicator;
            // A view with this id that is not an ImageView throws ClassCastException here because
            // of the generic lookup's cast.
            ImageView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            return new TooltipViewBinding(rootView, tooltipText, indicator);
        }
        // Converts the failing id into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
