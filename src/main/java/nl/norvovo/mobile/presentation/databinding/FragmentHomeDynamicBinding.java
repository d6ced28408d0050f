/*
 * Binds fragment_home_dynamic_mobile, whose root is a LinearLayout, and gives two image buttons, a
 * cast button, an Epoxy list and a notification view. inflate creates the tree, attaches it only
 * on request and calls bind. bind fetches the five ids one after another, storing each attempted
 * id first. At the first null it leaves a labelled block and throws with that id's resource name.
 * The private constructor is reached only after every view was found.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.epoxy.EpoxyRecyclerView;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_home_dynamic_mobile: the lock, search and cast buttons, the rows and the
 * notification of the mobile placement home (LansaRixFragment).
 */
public final class FragmentHomeDynamicBinding implements ViewBinding {
    /**
     * Returned by getRoot as a LinearLayout, which is the type the layout's root must have.
     */
    private final LinearLayout rootView;

    public final ImageView lockButton;

    public final ImageView searchButton;

    public final CastButton castButton;

    public final EpoxyRecyclerView recycler;

    public final NotificationView notificationView;

    private FragmentHomeDynamicBinding(LinearLayout rootView, ImageView lockButton, ImageView searchButton,
            CastButton castButton, EpoxyRecyclerView recycler, NotificationView notificationView) {
        this.rootView = rootView;
        this.lockButton = lockButton;
        this.searchButton = searchButton;
        this.castButton = castButton;
        this.recycler = recycler;
        this.notificationView = notificationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentHomeDynamicBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives layout parameters even when not attached; adding happens below, and with
        // attachToParent true a null parent fails there.
        View root = inflater.inflate(R.layout.fragment_home_dynamic_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHomeDynamicBinding bind(View rootView) {
        // Set before each lookup so the error path knows which id was being searched when a view
        // came back null.
        int id;
        // Lookups go in order lock, search, cast, recycler, notification; a break skips the
        // remaining ones and the return.
        missingId: {
            id = R.id.lock_button;
            ImageView lockButton = ViewBindings.findChildViewById(rootView, id);
            if (lockButton == null) {
                break missingId;
            }
            id = R.id.search_button;
            ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }
            id = R.id.recycler;
            EpoxyRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.notification_view;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            // Runs only when all five views were found; the LinearLayout cast fails if the
            // layout's root is of another type.
            return new FragmentHomeDynamicBinding((LinearLayout) rootView, lockButton, searchButton, castButton, recycler,
                    notificationView);
        }
        // If recycler is missing, for example, id still holds R.id.recycler and the message ends
        // with a name of the form package:id/recycler.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
