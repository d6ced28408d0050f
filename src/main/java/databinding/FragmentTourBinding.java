/*
 * Binds the mobile tour screen's scroll view, page pager, tab strip, next button and notification
 * under a LinearLayout root. inflate inflates with the parent's layout params, adds the root to
 * the parent only when attachToParent is true, and returns bind's result. bind checks the five
 * children in that order and throws at the first missing one with its resource name, so later
 * views are not looked up once one fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_tour: the page pager with its tabs, the next button and the notification of
 * the mobile TourFragment.
 */
public final class FragmentTourBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final NestedScrollView scrollView;

    public final ViewPager2 viewPager;

    /**
     * The tab strip for the pager; nothing in this binding connects the tabs to viewPager's pages.
     */
    public final TabLayout tabs;

    public final Button nextButton;

    public final NotificationView notificationView;

    private FragmentTourBinding(LinearLayout rootView, NestedScrollView scrollView, ViewPager2 viewPager,
            TabLayout tabs, Button nextButton, NotificationView notificationView) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.nextButton = nextButton;
        this.notificationView = notificationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A null parent works only with attachToParent false, and the inflated root then has no
     * parent-derived layout params.
     */
    public static FragmentTourBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_tour, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTourBinding bind(View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so the throw below reports exactly the
        // view whose lookup returned null.
        missingId: {
            id = R.id.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.next_button;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.notification_view;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            // Casting requires the layout root to be a LinearLayout.
            return new FragmentTourBinding((LinearLayout) rootView, scrollView, viewPager, tabs, nextButton, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
