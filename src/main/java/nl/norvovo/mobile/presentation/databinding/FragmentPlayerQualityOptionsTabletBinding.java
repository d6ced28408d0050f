/*
 * Gives typed access to the divider and options container of the tablet quality options layout.
 * Only bind is offered, so the caller inflates the layout and passes its root.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_player_quality_options_tablet: the tablet option sheet with the divider that
 * sets its least height and the list its rows go in.
 */
public final class FragmentPlayerQualityOptionsTabletBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as plain View, so any view class under the divider id binds.
     */
    public final View divider;

    public final LinearLayout optionsContainer;

    private FragmentPlayerQualityOptionsTabletBinding(LinearLayout rootView, View divider, LinearLayout optionsContainer) {
        this.rootView = rootView;
        this.divider = divider;
        this.optionsContainer = optionsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPlayerQualityOptionsTabletBinding bind(View rootView) {
        int id;
        // Records the current lookup so a failed one can be named after the labeled block; the
        // divider is checked before the container.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.options_container;
            LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout; the options container is a separate child,
            // not the root.
            return new FragmentPlayerQualityOptionsTabletBinding((LinearLayout) rootView, divider, optionsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
