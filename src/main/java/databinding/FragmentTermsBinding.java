/*
 * Binds the mobile terms screen's terms link and accept button under a LinearLayout root. inflate
 * inflates with the parent's layout params, attaches only on request, then calls bind, which looks
 * up the link before the button and throws, naming the resource, at the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_terms: the link to the full terms and the accept button of the mobile
 * TermsDialogFragment.
 */
public final class FragmentTermsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView termsLink;

    public final Button acceptButton;

    private FragmentTermsBinding(LinearLayout rootView, TextView termsLink, Button acceptButton) {
        this.rootView = rootView;
        this.termsLink = termsLink;
        this.acceptButton = acceptButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only while attachToParent is false, as addView is called on it otherwise.
     */
    public static FragmentTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_terms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTermsBinding bind(View rootView) {
        int id;
        // A break out of this block skips the constructor and reaches the throw with id still
        // holding the failed lookup's id.
        missingId: {
            id = R.id.terms_link;
            TextView termsLink = ViewBindings.findChildViewById(rootView, id);
            if (termsLink == null) {
                break missingId;
            }
            id = R.id.accept_button;
            Button acceptButton = ViewBindings.findChildViewById(rootView, id);
            if (acceptButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to succeed.
            return new FragmentTermsBinding((LinearLayout) rootView, termsLink, acceptButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
