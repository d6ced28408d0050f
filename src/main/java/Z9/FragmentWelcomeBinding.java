/*
 * Gives WelcomeFragment typed access to its help, sign-up and continue buttons and its
 * notification view. inflate builds the layout detached, adds it to the parent only when asked,
 * and binds the resulting root. bind checks that all four views are present before the private
 * constructor runs, so a binding never holds a null field.
 */
package Z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_welcome: the help, sign-up and continue buttons and the error notification of WelcomeFragment.
 */
public final class FragmentWelcomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button helpButton;

    public final Button signUpButton;

    public final Button continueButton;

    public final NotificationView notificationView;

    private FragmentWelcomeBinding(ConstraintLayout rootView, Button helpButton, Button signUpButton, Button continueButton, NotificationView notificationView) {
        this.rootView = rootView;
        this.helpButton = helpButton;
        this.signUpButton = signUpButton;
        this.continueButton = continueButton;
        this.notificationView = notificationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent lends layout params to the inflated root even when attachToParent is false. When
     * it is true, the root is added with addView, which needs a non-null parent.
     */
    public static FragmentWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run help_button, sign_up_button, continue_button, notification_view. A missing view
     * breaks out with id set to it, and getResourceName turns that id into the name shown in the
     * NullPointerException, so a layout without continue_button fails with a message naming
     * continue_button.
     */
    public static FragmentWelcomeBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.help_button;
            Button helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            id = R.id.sign_up_button;
            Button signUpButton = ViewBindings.findChildViewById(rootView, id);
            if (signUpButton == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            id = R.id.notification_view;
            NotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child was found.
            return new FragmentWelcomeBinding((ConstraintLayout) rootView, helpButton, signUpButton, continueButton, notificationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
