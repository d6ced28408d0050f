/*
 * Binds a ConstraintLayout that holds a FragmentContainerView, two ProgressBar views and a
 * notification view. bind checks the four ids in order and builds the binding only when all of
 * them resolve. The first miss is reported by resource name in a NullPointerException. The caller
 * supplies an already inflated root.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentProgressBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView fragmentContainer;

    public final ProgressBar progressBar;

    public final TvNotificationView notificationView;

    public final ProgressBar secondProgressBar;

    private FragmentProgressBinding(ConstraintLayout rootView,
            FragmentContainerView fragmentContainer,
            ProgressBar progressBar, TvNotificationView notificationView,
            ProgressBar secondProgressBar) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.notificationView = notificationView;
        this.secondProgressBar = secondProgressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentProgressBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Leaving this block by break means a lookup failed, and id identifies which one.
        missingId: {
            id = IdIds.fragmentContainer;
            // The cast needs the view under this id to be a FragmentContainerView. Any other class
            // throws ClassCastException rather than the missing-view error.
            FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = IdIds.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // The two ProgressBar fields come from separate ids. Example: if only
            // secondProgressBar is absent, the three earlier views are found and then discarded,
            // and the message names secondProgressBar.
            id = IdIds.secondProgressBar;
            ProgressBar secondProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (secondProgressBar == null) {
                break missingId;
            }

            // The root cast runs last, so a missing child is reported before a wrong root type.
            return new FragmentProgressBinding((ConstraintLayout) rootView, fragmentContainer,
                    progressBar, notificationView, secondProgressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
