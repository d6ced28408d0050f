/*
 * Binds a tag layout made of a ConstraintLayout container, a title, a TagView and three ImageView
 * icons, all found under a root kept as a plain View. bind checks the six ids in a fixed order and
 * throws at the first miss. inflate requires a parent, inflates the layout into it, and binds that
 * parent. In that path getRoot returns the parent, and container is a separate view found inside
 * it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;
import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rootView and container are different references. The root is never cast, while container must be
 * a ConstraintLayout found under the tagContainer id.
 */
public final class TagBinding implements ViewBinding {
    private final View rootView;

    public final ConstraintLayout container;

    public final AppCompatTextView titleText;

    public final TagView tagView;

    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    private TagBinding(View rootView, ConstraintLayout container,
            AppCompatTextView titleText, TagView tagView,
            ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.tagView = tagView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TagBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Any break leaves this block with id set to the first view that could not be found.
        missingId: {
            id = IdIds.tagContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // The title is found under tagTitleText, not titleText.
            id = IdIds.tagTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdIds.tagView;
            TagView tagView = (TagView) ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            // The three icons share one type and are told apart only by their ids. Example: if
            // firstIcon and secondIcon resolve but thirdIcon does not, the message names
            // thirdIcon.
            id = IdIds.firstIcon;
            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = IdIds.secondIcon;
            ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = IdIds.thirdIcon;
            ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            return new TagBinding(rootView, container, titleText, tagView, firstIcon,
                    secondIcon, thirdIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected up front with the message "parent", before any inflation.
     */
    public static TagBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout is attached into parent, and bind then searches parent for all six ids.
        inflater.inflate(LayoutIds.tag, parent);
        return bind(parent);
    }
}
