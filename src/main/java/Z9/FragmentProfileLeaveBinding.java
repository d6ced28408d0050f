/*
 * Gives ProfileLeaveFragment typed access to its PIN prompt, PIN field and two buttons. The
 * inflate overloads create the layout without attaching it, attach it only on request, and pass
 * the root to bind. bind looks up the four views in order and either constructs the binding or
 * throws, naming the first view it could not find.
 */
package Z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for fragment_profile_leave: the PIN question, PIN field and the cancel and confirm buttons of ProfileLeaveFragment.
 */
public final class FragmentProfileLeaveBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView numbersText;

    public final EditText userPinEditText;

    public final Button cancelButton;

    public final Button confirmButton;

    private FragmentProfileLeaveBinding(ConstraintLayout rootView, TextView numbersText, EditText userPinEditText, Button cancelButton, Button confirmButton) {
        this.rootView = rootView;
        this.numbersText = numbersText;
        this.userPinEditText = userPinEditText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment; the caller is left to add getRoot
     * to a container.
     */
    public static FragmentProfileLeaveBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView after inflation rather than by the inflater, so parent must be
     * non-null whenever attachToParent is true.
     */
    public static FragmentProfileLeaveBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile_leave, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Because id is updated before every lookup, it still holds the failing id when the block is
     * left early. With user_pin_edit_text missing, cancel_button and confirm_button are not
     * searched and the message names user_pin_edit_text.
     */
    public static FragmentProfileLeaveBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.numbers_text;
            TextView numbersText = ViewBindings.findChildViewById(rootView, id);
            if (numbersText == null) {
                break missingId;
            }

            id = R.id.user_pin_edit_text;
            EditText userPinEditText = ViewBindings.findChildViewById(rootView, id);
            if (userPinEditText == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            // Casts the root to ConstraintLayout, so bind only accepts a root of that type.
            return new FragmentProfileLeaveBinding((ConstraintLayout) rootView, numbersText, userPinEditText, cancelButton, confirmButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
