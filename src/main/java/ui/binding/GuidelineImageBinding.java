/*
 * Resolves a Guideline, two AppCompatImageView icons and a text label beneath a parent view into
 * one binding object. inflate attaches the guideline_image layout to a required parent and then
 * bind looks up the four children in order, so the parent becomes the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineImageBinding implements ViewBinding {
    private final View rootView;

    /**
     * A ConstraintLayout Guideline is a view, so it is found by id like the other children and its
     * absence fails bind.
     */
    public final Guideline guideline;

    /**
     * tagIconLeft is bound from guideline_image_first and tagIconRight from
     * guideline_image_second; the field names do not appear in the ids.
     */
    public final AppCompatImageView tagIconLeft;

    public final AppCompatImageView tagIconRight;

    /**
     * Bound from guideline_text_label.
     */
    public final AppCompatTextView tagName;

    private GuidelineImageBinding(View view, Guideline guideline, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatTextView appCompatTextView) {
        this.rootView = view;
        this.guideline = guideline;
        this.tagIconLeft = appCompatImageView;
        this.tagIconRight = appCompatImageView2;
        this.tagName = appCompatTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Lookups run guideline, first image, second image, text label, and id tracks the current one.
     * If the guideline is missing, the error names guideline and none of the images are searched.
     */
    public static GuidelineImageBinding bind(View view) {
        int id = IdIds.guideline;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guideline != null) {
            id = IdIds.guideline_image_first;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = IdIds.guideline_image_second;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                if (appCompatImageView2 != null) {
                    id = IdIds.guideline_text_label;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView != null) {
                        return new GuidelineImageBinding(view, guideline, appCompatImageView, appCompatImageView2, appCompatTextView);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null parent throws NullPointerException with message parent. Otherwise the layout is
     * attached to the parent and the parent is bound.
     */
    public static GuidelineImageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.guideline_image, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
