/*
 * Binds a FrameLayout-rooted layout holding a ViewPager and a TabLayout. inflate creates the root
 * detached, optionally adds it to parent, and passes it to bind. bind finds the pager first, then
 * the tabs, and throws NullPointerException naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import nl.norvovo.tv.presentation.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for tv_fragment_tour: the tour pages and their tab dots.
 */
public final class TvFragmentTourBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ViewPager viewPager;

    public final TabLayout tabs;

    private TvFragmentTourBinding(FrameLayout rootView, ViewPager viewPager, TabLayout tabs) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.tabs = tabs;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentTourBinding inflate(LayoutInflater inflater) {
        // A null parent with no attach leaves the root detached, and no parent layout params are
        // generated for it.
        return inflate(inflater, null, false);
    }

    public static TvFragmentTourBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params. attachToParent true needs
        // a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.tv_fragment_tour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentTourBinding bind(View rootView) {
        int id;
        // If both children are missing, only R.id.view_pager is reported, because its lookup runs
        // first.
        missingId: {
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            // The root cast runs last, so a non-FrameLayout root with both children present throws
            // ClassCastException.
            return new TvFragmentTourBinding((FrameLayout) rootView, viewPager, tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
