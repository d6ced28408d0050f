/*
 * Binds fragment_epg_now, giving the list, the loading spinner and the notification view as final
 * fields. inflate creates the tree without attaching it, attaches it only on request, then calls
 * bind. bind finds the three views by id under the root and throws NullPointerException before
 * construction if any of them is missing, so a returned binding always holds non-null views.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_epg_now: the list of what is on now, the loading spinner and the notification view.
 */
public final class FragmentEpgNowBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * The list found under epg_now_recycler_view; its adapter and layout manager are set
     * elsewhere, not by this binding.
     */
    public final RecyclerView epgNowRecyclerView;

    public final ContentLoadingProgressBar loadingSpinner;

    public final NotificationView notificationView;

    private FragmentEpgNowBinding(FrameLayout rootView, RecyclerView epgNowRecyclerView,
            ContentLoadingProgressBar loadingSpinner, NotificationView notificationView) {
        this.rootView = rootView;
        this.epgNowRecyclerView = epgNowRecyclerView;
        this.loadingSpinner = loadingSpinner;
        this.notificationView = notificationView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentEpgNowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; the view is added to it below when
        // attachToParent is true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_epg_now, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentEpgNowBinding bind(View rootView) {
        RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.epg_now_recycler_view);
        ContentLoadingProgressBar spinner = ViewBindings.findChildViewById(rootView, R.id.loading_spinner);
        NotificationView notification = ViewBindings.findChildViewById(rootView, R.id.notification_view);
        // One combined check: the message names the layout, not the id that failed.
        if (list == null || spinner == null || notification == null) {
            throw new NullPointerException("Missing required view in fragment_epg_now");
        }
        // Throws ClassCastException unless the layout's root is a FrameLayout.
        return new FragmentEpgNowBinding((FrameLayout) rootView, list, spinner, notification);
    }
}
