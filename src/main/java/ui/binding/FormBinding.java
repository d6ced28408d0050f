/*
 * Binds a ConstraintLayout form layout with two edit fields, text views, a submit button, an icon,
 * a notification view and a frame. bind resolves each id in a fixed order, and the first missing
 * one ends the search with a NullPointerException naming it. Several fields are filled from ids
 * whose names differ from the field names, so the layout must use those ids, not the field names.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable holders. The fields are assigned once in the private constructor, and
 * only bind calls that constructor.
 */
public final class FormBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatEditText inputField;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatButton submitButton;

    public final AppCompatTextView hintText;

    public final ImageView iconImage;

    public final TvNotificationView notificationView;

    public final AppCompatEditText secondInputField;

    public final FrameLayout containerFrame;

    private FormBinding(ConstraintLayout rootView, AppCompatEditText inputField,
            AppCompatTextView titleText, AppCompatTextView subtitleText,
            AppCompatButton submitButton, AppCompatTextView hintText,
            ImageView iconImage, TvNotificationView notificationView,
            AppCompatEditText secondInputField, FrameLayout containerFrame) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.iconImage = iconImage;
        this.notificationView = notificationView;
        this.secondInputField = secondInputField;
        this.containerFrame = containerFrame;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FormBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Any break skips the constructor and lands on the error path, with id naming the view
        // that was absent.
        missingId: {
            id = IdIds.inputField;
            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            // The titleText field is looked up under IdIds.formTitleText, so a layout that uses a
            // titleText id here would fail this check.
            id = IdIds.formTitleText;
            AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // In the same way, subtitleText is read from IdIds.formSubtitleText.
            id = IdIds.formSubtitleText;
            AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = IdIds.submitButton;
            AppCompatButton submitButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = IdIds.hintText;
            AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // iconImage is found under IdIds.logoImage. Renaming the field does not change which
            // view it receives.
            id = IdIds.logoImage;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // inputField and secondInputField share one type and are kept apart only by their ids.
            id = IdIds.secondInputField;
            AppCompatEditText secondInputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (secondInputField == null) {
                break missingId;
            }

            id = IdIds.containerFrame;
            FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerFrame == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after all nine children are found. A
            // root of another class throws ClassCastException here.
            return new FormBinding((ConstraintLayout) rootView, inputField, titleText,
                    subtitleText, submitButton, hintText, iconImage, notificationView,
                    secondInputField, containerFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
