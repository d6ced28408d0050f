/*
 * Gives typed access to the list and title of the tablet episodes layout. Only bind is offered, so
 * callers inflate the layout themselves and pass in its root.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/** Binding for fragment_player_episodes_tablet: the tablet player's episodes dialog, its season title and list. */
public final class FragmentPlayerEpisodesTabletBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Typed as a plain RecyclerView, so any RecyclerView subclass in the layout binds here.
     */
    public final RecyclerView epoxyRecyclerView;

    public final TextView title;

    private FragmentPlayerEpisodesTabletBinding(LinearLayout rootView, RecyclerView epoxyRecyclerView, TextView title) {
        this.rootView = rootView;
        this.epoxyRecyclerView = epoxyRecyclerView;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentPlayerEpisodesTabletBinding bind(View rootView) {
        // Keeps the id of the current lookup so that, for example, a missing title is reported as
        // title even though the list was found first.
        int id;
        missingId: {
            id = R.id.epoxy_recycler_view;
            RecyclerView epoxyRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (epoxyRecyclerView == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root.
            return new FragmentPlayerEpisodesTabletBinding((LinearLayout) rootView, epoxyRecyclerView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
