/*
 * Wraps the search layout with compose: a search bar, a content container, a compose view and two
 * focus-blocking compose views, all required. inflate creates the tree and gives the root to bind.
 * bind resolves each id in turn and builds the binding only when all five exist. Otherwise it
 * throws with the name of the first missing one.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.leanback.widget.SearchBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for tv_fragment_search_compose: the search bar, the results compose view and the two side blockers.
 */
public final class TvFragmentSearchComposeBinding implements ViewBinding {
    /**
     * Root view, distinct from contentView. Both are FrameLayouts, but the root is the inflated
     * top view while contentView is a child found by id.
     */
    private final FrameLayout rootView;

    public final SearchBar searchBar;

    /**
     * Found by content_view beneath the root. The root itself is never matched, because
     * ViewBindings.findChildViewById searches only descendants.
     */
    public final FrameLayout contentView;

    public final ComposeView composeView;

    /**
     * Both blockers share one class. Their separate ids, left_blocker and right_blocker, decide
     * which field gets which view.
     */
    public final nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView leftBlocker;

    public final nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView rightBlocker;

    private TvFragmentSearchComposeBinding(FrameLayout rootView, SearchBar searchBar, FrameLayout contentView, ComposeView composeView, nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView leftBlocker, nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView rightBlocker) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.contentView = contentView;
        this.composeView = composeView;
        this.leftBlocker = leftBlocker;
        this.rightBlocker = rightBlocker;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentSearchComposeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is false so LayoutInflater returns the layout root for bind rather than the
     * parent. addView then attaches it only on request, and a null parent with true throws
     * NullPointerException.
     */
    public static TvFragmentSearchComposeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_search_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order is search_bar, content_view, compose_view, left_blocker, right_blocker. id is
     * reassigned before each search, so if right_blocker alone is absent, four lookups succeed and
     * the message names right_blocker.
     */
    public static TvFragmentSearchComposeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.search_bar;
            SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }

            id = R.id.content_view;
            FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.compose_view;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = R.id.left_blocker;
            nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView leftBlocker = ViewBindings.findChildViewById(rootView, id);
            if (leftBlocker == null) {
                break missingId;
            }

            id = R.id.right_blocker;
            nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView rightBlocker = ViewBindings.findChildViewById(rootView, id);
            if (rightBlocker == null) {
                break missingId;
            }

            return new TvFragmentSearchComposeBinding((FrameLayout) rootView, searchBar, contentView, composeView, leftBlocker, rightBlocker);
        }
        // Runs only via break, and turns the failing id into its resource name for the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
