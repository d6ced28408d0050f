/*
 * Gives typed access to the close button and the row container of the player sub-options layout.
 * inflate builds the tree and passes its root to bind. bind finds close_button, then container,
 * and throws a NullPointerException naming the first missing id. The container is exposed under
 * two field names that point to the same view.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_player_sub_options: the close button and the list the player's subtitle and
 * quality sheets fill with their rows (the quality sheet names it optionsContainer).
 */
public final class FragmentPlayerSubOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView closeButton;

    public final LinearLayout container;

    /**
     * Same object as container, assigned from it in the constructor; bind looks up no view of its
     * own for this field.
     */
    public final LinearLayout optionsContainer;

    private FragmentPlayerSubOptionsBinding(LinearLayout rootView, ImageView closeButton, LinearLayout container) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.container = container;
        this.optionsContainer = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches, so bind receives the layout root; attaching afterwards needs a
     * non-null parent.
     */
    public static FragmentPlayerSubOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_player_sub_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPlayerSubOptionsBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.close_button;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new FragmentPlayerSubOptionsBinding((LinearLayout) rootView, closeButton, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
