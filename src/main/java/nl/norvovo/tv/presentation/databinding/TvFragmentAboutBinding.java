/*
 * Holds the views of the tv_fragment_about layout as typed fields. Both inflate overloads build
 * the layout and hand its root to bind. bind looks up the required TextView beneath that root and
 * returns a binding, or throws a NullPointerException naming the view when it is absent.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for tv_fragment_about: the about text.
 */
public final class TvFragmentAboutBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * Never null, because the private constructor is only reached from bind after the lookup has
     * succeeded.
     */
    public final TextView primaryText;

    private TvFragmentAboutBinding(FrameLayout rootView, TextView primaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TvFragmentAboutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's root rather than
        // parent; attaching it by hand afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.tv_fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentAboutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            return new TvFragmentAboutBinding((FrameLayout) rootView, primaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
