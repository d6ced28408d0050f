/*
 * Gives typed access to the six required children of the dynamic overview layout: the header
 * controls, the item list and the notification view. inflate produces the view tree and passes its
 * root to bind. bind resolves the children from header to list and either builds the binding or
 * throws a NullPointerException carrying the resource name of the first id not found. The binding
 * only holds references; it sets no listeners or content.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_overview_dynamic: the back button, title, counter and cast button, the
 * items and the notification of the dynamic overview (MellaVoFragment).
 */
public final class FragmentOverviewDynamicBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView backButton;

    public final TextView titleText;

    public final TextView counterText;

    public final CastButton castButton;

    public final EpoxyRecyclerView recyclerView;

    public final NotificationView notificationView;

    private FragmentOverviewDynamicBinding(LinearLayout rootView, ImageView backButton, TextView titleText,
            TextView counterText, CastButton castButton, EpoxyRecyclerView recyclerView, NotificationView notificationView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.counterText = counterText;
        this.castButton = castButton;
        this.recyclerView = recyclerView;
        this.notificationView = notificationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflation never attaches, so the returned view is the layout root; with attachToParent true
     * the root is added to parent afterwards, which then must not be null.
     */
    public static FragmentOverviewDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_overview_dynamic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOverviewDynamicBinding bind(View rootView) {
        // Set before every lookup; when a lookup returns null, the break leaves the labeled block
        // with id still naming that view for the message below.
        int id;
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.counter_text;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }
            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.notification_view;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            // Reached only after all six lookups found a view; the root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new FragmentOverviewDynamicBinding((LinearLayout) rootView, backButton, titleText, counterText,
                    castButton, recyclerView, notificationView);
        }
        // getResourceName turns the int id into a readable name of the form
        // package:id/counter_text; it throws Resources.NotFoundException if the id is unknown to
        // these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
