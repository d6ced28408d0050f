/*
 * Turns the profile-add layout into a typed holder of eight required views, rooted in a
 * FrameLayout. inflate creates the tree and, on request, adds it to a parent, then delegates to
 * bind. bind looks up every id in a fixed order, aborts on the first absent one with a named
 * error, and only then builds the object. Callers can thus use any field without null checks.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_profile_add: the name field, the profile type card with its switch, the submit button, the spinner and the error.
 */
public final class TvFragmentProfileAddBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the FrameLayout type, narrowing the View that ViewBinding
     * declares. A root of any other class makes bind throw ClassCastException.
     */
    private final FrameLayout rootView;

    /**
     * All view fields are final and come from bind after a non-null check, so none can be null on
     * a constructed binding.
     */
    public final EditText displayName;

    public final Button actionButton;

    public final ProgressBar loadingSpinner;

    public final TvNotificationView errorView;

    public final SwitchCompat toggleSwitch;

    public final ImageView imageView;

    public final ConstraintLayout contentLayout;

    public final TextView statusText;

    private TvFragmentProfileAddBinding(FrameLayout rootView, EditText displayName, Button actionButton, ProgressBar loadingSpinner, TvNotificationView errorView, SwitchCompat toggleSwitch, ImageView imageView, ConstraintLayout contentLayout, TextView statusText) {
        this.rootView = rootView;
        this.displayName = displayName;
        this.actionButton = actionButton;
        this.loadingSpinner = loadingSpinner;
        this.errorView = errorView;
        this.toggleSwitch = toggleSwitch;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.statusText = statusText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentProfileAddBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached, which keeps the returned root as the layout's own top view and not the
     * parent. It attaches with addView only when asked. A null parent together with attachToParent
     * true throws NullPointerException.
     */
    public static TvFragmentProfileAddBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_profile_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Assigns id before each search so the shared error path after the labeled block knows which
     * lookup failed. For example, if loading_spinner is absent, display_name and action_button are
     * found, the break fires with id equal to R.id.loading_spinner, and the later five views are
     * never searched. Only descendants of rootView are searched, not rootView itself.
     */
    public static TvFragmentProfileAddBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.display_name;
            EditText displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.loading_spinner;
            ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (loadingSpinner == null) {
                break missingId;
            }

            id = R.id.error_view;
            TvNotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.toggle_switch;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            return new TvFragmentProfileAddBinding((FrameLayout) rootView, displayName, actionButton, loadingSpinner, errorView, toggleSwitch, imageView, contentLayout, statusText);
        }
        // Runs only after a break. Resource name resolution turns the stored id into text for the
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
