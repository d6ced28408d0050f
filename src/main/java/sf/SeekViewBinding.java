/*
 * Wraps the seek_view views: an image and a text view for rewinding and the same pair for
 * fast-forwarding. inflate attaches the layout to a required parent and binds against that parent,
 * so getRoot returns the parent. bind looks up all four views below the given root and throws on
 * the first it cannot find.
 */
package sf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;

/**
 * Binding for seek_view: the rewind and fast-forward arrows and amounts of SeekView.
 */
public final class SeekViewBinding implements ViewBinding {
    private final View rootView;

    public final ImageView rewindImage;

    public final TextView rewindAmount;

    public final ImageView fastForwardImage;

    public final TextView fastForwardAmount;

    private SeekViewBinding(View rootView, ImageView rewindImage, TextView rewindAmount, ImageView fastForwardImage, TextView fastForwardAmount) {
        this.rootView = rootView;
        this.rewindImage = rewindImage;
        this.rewindAmount = rewindAmount;
        this.fastForwardImage = fastForwardImage;
        this.fastForwardAmount = fastForwardAmount;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SeekViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.seek_view, parent);
        return bind(parent);
    }

    public static SeekViewBinding bind(View rootView) {
        int id;
        // The four lookups run in field order. The first null breaks out of the block with id
        // still naming that view, and the constructor is reached only when all four were found.
        missingId: {
            id = R.id.rewind_image;
            // findChildViewById searches the root's descendants, not the root itself, and yields
            // null when the root is not a ViewGroup.
            ImageView rewindImage = ViewBindings.findChildViewById(rootView, id);
            if (rewindImage == null) {
                break missingId;
            }

            id = R.id.rewind_amount;
            TextView rewindAmount = ViewBindings.findChildViewById(rootView, id);
            if (rewindAmount == null) {
                break missingId;
            }

            id = R.id.fast_forward_image;
            ImageView fastForwardImage = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardImage == null) {
                break missingId;
            }

            id = R.id.fast_forward_amount;
            TextView fastForwardAmount = ViewBindings.findChildViewById(rootView, id);
            if (fastForwardAmount == null) {
                break missingId;
            }

            return new SeekViewBinding(rootView, rewindImage, rewindAmount, fastForwardImage, fastForwardAmount);
        }
        // Reached only through a break, so id is the missing view's id, and the message carries
        // its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
