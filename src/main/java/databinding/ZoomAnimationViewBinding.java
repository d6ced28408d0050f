/*
 * Binds the four line views of the zoom_animation_view layout, held as plain View fields. inflate
 * attaches the layout to the given parent and binds against that parent, whose descendants are
 * searched for the two horizontal and two vertical lines in turn. The constructor is private, so a
 * binding only comes from bind. bind returns one only when all four lines exist and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.norvovo.mobile.presentation.R;

/**
 * Binding for zoom_animation_view: the four lines of the player's pinch-to-zoom animation.
 */
public final class ZoomAnimationViewBinding implements ViewBinding {
    private final View rootView;

    public final View firstHorizontalLine;

    public final View firstVerticalLine;

    public final View secondHorizontalLine;

    public final View secondVerticalLine;

    private ZoomAnimationViewBinding(View rootView, View firstHorizontalLine, View firstVerticalLine, View secondHorizontalLine, View secondVerticalLine) {
        this.rootView = rootView;
        this.firstHorizontalLine = firstHorizontalLine;
        this.firstVerticalLine = firstVerticalLine;
        this.secondHorizontalLine = secondHorizontalLine;
        this.secondVerticalLine = secondVerticalLine;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A null parent is refused up front, since the layout's views are added to parent and bind
     * searches from it; getRoot then gives back that same parent.
     */
    public static ZoomAnimationViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.zoom_animation_view, parent);
        return bind(parent);
    }

    public static ZoomAnimationViewBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.first_horizontal_line;
            View firstHorizontalLine = ViewBindings.findChildViewById(rootView, id);
            if (firstHorizontalLine == null) {
                break missingId;
            }

            id = R.id.first_vertical_line;
            View firstVerticalLine = ViewBindings.findChildViewById(rootView, id);
            if (firstVerticalLine == null) {
                break missingId;
            }

            id = R.id.second_horizontal_line;
            View secondHorizontalLine = ViewBindings.findChildViewById(rootView, id);
            if (secondHorizontalLine == null) {
                break missingId;
            }

            id = R.id.second_vertical_line;
            View secondVerticalLine = ViewBindings.findChildViewById(rootView, id);
            if (secondVerticalLine == null) {
                break missingId;
            }

            return new ZoomAnimationViewBinding(rootView, firstHorizontalLine, firstVerticalLine, secondHorizontalLine, secondVerticalLine);
        }
        // getResourceName turns the failed id into its full name. For instance, a missing
        // second_vertical_line after the first three were found yields
        // package:id/second_vertical_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
