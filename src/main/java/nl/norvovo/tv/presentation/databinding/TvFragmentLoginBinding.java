/*
 * Provides the tv_fragment_login views through one binding on a FrameLayout root: two EditText
 * fields, a TextView, a button, a nested FrameLayout and the notification view, all required. The
 * inflate overloads and bind share one lookup routine. It builds the binding only when each view
 * is found, and otherwise throws a NullPointerException naming the first absent one.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_login: the email and password fields, the invalid-email hint, the submit button, the progress overlay and the notification.
 */
public final class TvFragmentLoginBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final EditText email;

    public final TextView emailInvalid;

    /**
     * email and secondInputField are both EditText, so only the ids distinguish them; swapping the
     * ids in the layout would swap the fields without any error.
     */
    public final EditText secondInputField;

    public final Button submitButton;

    /**
     * A FrameLayout inside the root, separate from rootView; its type must match at
     * progress_container or the assignment in bind fails.
     */
    public final FrameLayout progressContainer;

    public final TvNotificationView notificationView;

    private TvFragmentLoginBinding(FrameLayout rootView, EditText email, TextView emailInvalid, EditText secondInputField, Button submitButton, FrameLayout progressContainer, TvNotificationView notificationView) {
        this.rootView = rootView;
        this.email = email;
        this.emailInvalid = emailInvalid;
        this.secondInputField = secondInputField;
        this.submitButton = submitButton;
        this.progressContainer = progressContainer;
        this.notificationView = notificationView;
    }

    /**
     * Returns the root passed to bind, typed as FrameLayout.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root. When attachToParent is true,
        // the root is added afterwards and parent must not be null.
        View root = inflater.inflate(R.layout.tv_fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentLoginBinding bind(View rootView) {
        int id;
        // Lookups run in field order and stop at the first null; id always holds the id of the
        // lookup just made.
        missingId: {
            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_invalid;
            TextView emailInvalid = ViewBindings.findChildViewById(rootView, id);
            if (emailInvalid == null) {
                break missingId;
            }

            id = R.id.second_input_field;
            EditText secondInputField = ViewBindings.findChildViewById(rootView, id);
            if (secondInputField == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.progress_container;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            return new TvFragmentLoginBinding((FrameLayout) rootView, email, emailInvalid, secondInputField, submitButton, progressContainer, notificationView);
        }
        // Example: a layout lacking email_invalid passes the email lookup and breaks with id at
        // R.id.email_invalid, so the exception names that resource and the four later ids go
        // unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
