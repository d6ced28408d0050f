/*
 * Holds typed references to the about screen's back button, cast button, web view, loading view
 * and error view, found once under a ConstraintLayout root. Callers inflate through one of the two
 * inflate overloads or bind a view that is already inflated; every path ends in bind, which needs
 * all five ids and throws on the first one it can't find, naming it.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.view.xml.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.LoadingViewWithScrim;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_about: the back and cast buttons, web view, loading view and error view of AboutFragment.
 */
public final class FragmentAboutBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView backButton;

    public final CastButton castButton;

    public final WebView webView;

    public final LoadingViewWithScrim loadingView;

    public final NotificationView errorView;

    private FragmentAboutBinding(ConstraintLayout rootView, ImageView backButton, CastButton castButton, WebView webView, LoadingViewWithScrim loadingView, NotificationView errorView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.castButton = castButton;
        this.webView = webView;
        this.loadingView = loadingView;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching; the caller adds the returned root
     * itself.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach, so it returns the layout's own root rather than
     * parent; attaching happens afterwards through addView, which needs a non-null parent when
     * attachToParent is true.
     */
    public static FragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentAboutBinding bind(View rootView) {
        int id;
        // Lookups run in field order and each failure breaks out with id left at the view that was
        // missing. For example, a layout lacking web_view fails naming web_view, and loading_view
        // and error_view are never looked up.
        missingId: {
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cast_button;
            CastButton castButton = ViewBindings.findChildViewById(rootView, id);
            if (castButton == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingViewWithScrim loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.error_view;
            NotificationView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            // The root cast comes only after all five children were found, and throws
            // ClassCastException if the layout's root isn't a ConstraintLayout.
            return new FragmentAboutBinding((ConstraintLayout) rootView, backButton, castButton, webView, loadingView, errorView);
        }
        // getResourceName turns the missing id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
