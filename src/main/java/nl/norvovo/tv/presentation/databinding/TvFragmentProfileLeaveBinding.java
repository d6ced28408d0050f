/*
 * Binds the leave-profile layout: a title, a button and a text field under a FrameLayout root.
 * inflate creates the view tree and hands it to bind. bind resolves the three ids in order and
 * fails on the first missing one with its resource name. A returned binding always has all three
 * views set.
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

/**
 * Binding for tv_fragment_profile_leave: the code title, the pin field and its submit button.
 */
public final class TvFragmentProfileLeaveBinding implements ViewBinding {
    /**
     * Exposed as FrameLayout by getRoot. bind casts to that type, so the layout's top element must
     * be a FrameLayout.
     */
    private final FrameLayout rootView;

    public final TextView titleText;

    public final Button button;

    public final EditText editText;

    private TvFragmentProfileLeaveBinding(FrameLayout rootView, TextView titleText, Button button, EditText editText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.button = button;
        this.editText = editText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TvFragmentProfileLeaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * LayoutInflater gets attachToRoot false so it returns the inflated root for bind. Attaching
     * is done separately with addView, which throws on a null parent when attachToParent is true.
     */
    public static TvFragmentProfileLeaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_fragment_profile_leave, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches title_text, then button, then edit_text under rootView. The id variable tracks the
     * current lookup, so if button is absent the exception names button and edit_text is not
     * searched.
     */
    public static TvFragmentProfileLeaveBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            return new TvFragmentProfileLeaveBinding((FrameLayout) rootView, titleText, button, editText);
        }
        // Only reachable via break. It converts the last assigned id to a resource name for the
        // error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
