/*
 * Binds the login layout, whose FrameLayout root holds ten required views: the logo, help button,
 * e-mail and password fields, the e-mail alert text, three buttons, the notification view and the
 * loading view. inflate creates the tree from R.layout.login and passes it to bind. bind checks
 * the ids one by one in layout order inside a labelled block and stops at the first view that is
 * not found. The error path reports that id by resource name, and the constructor runs only when
 * nothing was missing.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.LoadingView;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for login: the logo, help button, e-mail and password fields with the e-mail alert, the
 * forgot-password link, the login and register buttons, the notification and the loading view of the mobile LoginFragment.
 */
public final class FragmentLoginBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView logo;

    public final Button helpButton;

    /**
     * Input field for the e-mail address; its alert text is bound separately as emailAlert.
     */
    public final EditText email;

    /**
     * Text view beside the e-mail field found under email_alert; what it shows and when is set by
     * the caller.
     */
    public final TextView emailAlert;

    /**
     * Password input field; this binding does not change its input type.
     */
    public final EditText password;

    public final Button forgotPasswordButton;

    public final Button loginButton;

    public final Button registerButton;

    public final NotificationView notificationView;

    public final LoadingView loadingView;

    /**
     * Private so the only way to get an instance is through bind, which checks every argument for
     * null first.
     */
    private FragmentLoginBinding(FrameLayout rootView, ImageView logo, Button helpButton, EditText email, TextView emailAlert, EditText password, Button forgotPasswordButton, Button loginButton, Button registerButton, NotificationView notificationView, LoadingView loadingView) {
        this.rootView = rootView;
        this.logo = logo;
        this.helpButton = helpButton;
        this.email = email;
        this.emailAlert = emailAlert;
        this.password = password;
        this.forgotPasswordButton = forgotPasswordButton;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.notificationView = notificationView;
        this.loadingView = loadingView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout resource is R.layout.login, not a fragment_-prefixed name, even though the
        // class is FragmentLoginBinding.
        View root = inflater.inflate(R.layout.login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already inflated tree, such as one passed to a fragment's onViewCreated, as
     * long as its root is a FrameLayout holding all ten ids.
     */
    public static FragmentLoginBinding bind(View rootView) {
        // Updated before every lookup, so when a break happens it holds the id of the view that
        // was null.
        int id;
        // Leaving this block by break means a view was missing; the end of the block is a return,
        // so normal flow never reaches the throw.
        missingId: {
            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.help_button;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }
            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }
            // Checked right after the e-mail field, so a missing email_alert is reported even when
            // the later views are also missing.
            id = R.id.email_alert;
            TextView emailAlert = ViewBindings.findChildViewById(rootView, id);
            if (emailAlert == null) {
                break missingId;
            }
            id = R.id.password;
            EditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }
            id = R.id.forgot_password_button;
            Button forgotPasswordButton = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordButton == null) {
                break missingId;
            }
            id = R.id.login_button;
            Button loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }
            id = R.id.register_button;
            Button registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }
            id = R.id.notification_view;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // Reached only after all ten lookups returned non-null; the cast throws
            // ClassCastException unless the root is a FrameLayout.
            return new FragmentLoginBinding((FrameLayout) rootView, logo, helpButton, email, emailAlert, password, forgotPasswordButton, loginButton, registerButton, notificationView, loadingView);
        }
        // getResourceName maps the stored id to its full name, for example a name of the form
        // package:id/login_button when only login_button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown even though nothing was dereferenced, so callers see a
        // missing view the same way as in the other bindings.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
