/*
 * Binds the mobile help screen's views, held under a LinearLayout root, to typed fields. inflate
 * inflates the layout with the parent's layout params, attaches it only when attachToParent is
 * true, and passes the new root to bind. bind looks the six children up one by one in a fixed
 * order, back button first and help-centre button last, and stops at the first that is missing
 * with an exception that names its resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_help: the back button, the image and the social and help-centre buttons of
 * the mobile HelpDialogFragment.
 */
public final class FragmentHelpBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageButton backButton;

    public final ImageView image;

    public final Button facebookButton;

    public final Button twitterButton;

    public final Button mailButton;

    public final Button helpCenterButton;

    private FragmentHelpBinding(LinearLayout rootView, ImageButton backButton, ImageView image, Button facebookButton,
            Button twitterButton, Button mailButton, Button helpCenterButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.image = image;
        this.facebookButton = facebookButton;
        this.twitterButton = twitterButton;
        this.mailButton = mailButton;
        this.helpCenterButton = helpCenterButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise addView is called on null.
     */
    public static FragmentHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentHelpBinding bind(View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id at the view that was not
        // found; when several are missing only the earliest in this order is reported.
        missingId: {
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.facebook_button;
            Button facebookButton = ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }
            id = R.id.twitter_button;
            Button twitterButton = ViewBindings.findChildViewById(rootView, id);
            if (twitterButton == null) {
                break missingId;
            }
            id = R.id.mail_button;
            Button mailButton = ViewBindings.findChildViewById(rootView, id);
            if (mailButton == null) {
                break missingId;
            }
            id = R.id.help_center_button;
            Button helpCenterButton = ViewBindings.findChildViewById(rootView, id);
            if (helpCenterButton == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with ClassCastException even after every child was found.
            return new FragmentHelpBinding((LinearLayout) rootView, backButton, image, facebookButton, twitterButton,
                    mailButton, helpCenterButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
