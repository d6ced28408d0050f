/*
 * Binds the zap_info layout's channel logo, channel title and two number text views to fields.
 * inflate adds the layout's children straight to the given parent and hands that parent to bind,
 * which looks the four views up below it in a fixed order. The first missing view ends the lookup
 * with a NullPointerException that names it, so a returned binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;

/**
 * Binding for zap_info (merged into ZapInfoView): the channel logo, title and the two number digits.
 */
public final class ZapInfoBinding implements ViewBinding {
    private final View rootView;

    public final ImageView zapChannelLogo;

    public final TextView zapChannelTitle;

    public final TextView zapNumberFirst;

    public final TextView zapNumberSecond;

    private ZapInfoBinding(View rootView, ImageView zapChannelLogo, TextView zapChannelTitle, TextView zapNumberFirst, TextView zapNumberSecond) {
        this.rootView = rootView;
        this.zapChannelLogo = zapChannelLogo;
        this.zapChannelTitle = zapChannelTitle;
        this.zapNumberFirst = zapNumberFirst;
        this.zapNumberSecond = zapNumberSecond;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ZapInfoBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Children go into parent rather than a new root, which is why bind is given parent and
        // getRoot returns it.
        inflater.inflate(R.layout.zap_info, parent);
        return bind(parent);
    }

    public static ZapInfoBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup break out with id still set to that view. For
        // example, if the title is found but zap_number_first is not, the message names
        // zap_number_first, and zap_number_second is never looked up.
        missingId: {
            id = R.id.zap_channel_logo;
            ImageView zapChannelLogo = ViewBindings.findChildViewById(rootView, id);
            if (zapChannelLogo == null) {
                break missingId;
            }

            id = R.id.zap_channel_title;
            TextView zapChannelTitle = ViewBindings.findChildViewById(rootView, id);
            if (zapChannelTitle == null) {
                break missingId;
            }

            id = R.id.zap_number_first;
            TextView zapNumberFirst = ViewBindings.findChildViewById(rootView, id);
            if (zapNumberFirst == null) {
                break missingId;
            }

            id = R.id.zap_number_second;
            TextView zapNumberSecond = ViewBindings.findChildViewById(rootView, id);
            if (zapNumberSecond == null) {
                break missingId;
            }

            return new ZapInfoBinding(rootView, zapChannelLogo, zapChannelTitle, zapNumberFirst, zapNumberSecond);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
