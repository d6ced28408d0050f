/*
 * Gives PasswordFragment typed access to the views of its layout. Either inflate overload creates
 * the layout detached from any parent, optionally adds it, and hands the root to bind. bind
 * resolves the seven required children in a fixed order and builds the binding; the root must be a
 * ConstraintLayout because bind casts it.
 */
package Z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.LoadingViewWithScrim;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_password: the e-mail field with its alert, the back, help and submit buttons, the loading view and the notification of PasswordFragment.
 */
public final class FragmentPasswordBinding implements ViewBinding {
    /**
     * Held privately and exposed only through getRoot, which returns the narrower ConstraintLayout
     * type.
     */
    private final ConstraintLayout rootView;

    public final ImageView back;

    public final Button help;

    public final EditText email;

    public final TextView emailAlert;

    public final Button submit;

    public final LoadingViewWithScrim loading;

    public final NotificationView notification;

    private FragmentPasswordBinding(ConstraintLayout rootView, ImageView back, Button help, EditText email, TextView emailAlert, Button submit, LoadingViewWithScrim loading, NotificationView notification) {
        this.rootView = rootView;
        this.back = back;
        this.help = help;
        this.email = email;
        this.emailAlert = emailAlert;
        this.submit = submit;
        this.loading = loading;
        this.notification = notification;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout params from the XML are not
     * resolved against any container.
     */
    public static FragmentPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params during inflation. The root is attached
     * afterwards with addView, and only when attachToParent is true, in which case parent must not
     * be null.
     */
    public static FragmentPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds back, help, email, email_alert, submit, loading and notification in that order. The
     * first one not found ends the labelled block with id still set to it, and the exception names
     * that resource. For example, a layout lacking email_alert reports email_alert even if submit
     * is also missing.
     */
    public static FragmentPasswordBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.help;
            Button help = ViewBindings.findChildViewById(rootView, id);
            if (help == null) {
                break missingId;
            }

            id = R.id.email;
            EditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_alert;
            TextView emailAlert = ViewBindings.findChildViewById(rootView, id);
            if (emailAlert == null) {
                break missingId;
            }

            id = R.id.submit;
            Button submit = ViewBindings.findChildViewById(rootView, id);
            if (submit == null) {
                break missingId;
            }

            id = R.id.loading;
            LoadingViewWithScrim loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.notification;
            NotificationView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; any other root view throws
            // ClassCastException here, after all lookups succeeded.
            return new FragmentPasswordBinding((ConstraintLayout) rootView, back, help, email, emailAlert, submit, loading, notification);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
