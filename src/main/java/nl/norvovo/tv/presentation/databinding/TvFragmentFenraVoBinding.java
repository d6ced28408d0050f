/*
 * Exposes the ten required views of the layout as public fields of one binding, on a
 * ConstraintLayout root. Both inflate overloads inflate the layout unattached and pass its root to
 * bind. bind fetches each view by id in a fixed order and builds the binding only when none is
 * missing. A missing view stops the lookup at that view and raises a NullPointerException with its
 * resource name.
 */
package nl.norvovo.tv.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.R;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

/**
 * Binding for tv_fragment_upsell_detail (the TV extra-package upsell): title, texts, channel logos with their flow, the
 * request button, the QR group with its guideline and the notification.
 */
public final class TvFragmentFenraVoBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView labelView;

    public final TextView titleView;

    public final TextView descriptionView;

    /**
     * logoContainer is typed ConstraintLayout, so the layout must have a ConstraintLayout, or a
     * subclass of it, at logo_container.
     */
    public final ConstraintLayout logoContainer;

    /**
     * Flow, Group and Guideline are ConstraintLayout helper views, yet they are looked up and
     * required exactly like the visible views.
     */
    public final Flow logoTracker;

    public final Button actionButton;

    public final TextView footerView;

    public final Group qrCodeGroup;

    public final Guideline qrGuideline;

    public final TvNotificationView notificationView;

    /**
     * Private: only bind creates instances, after its null checks.
     */
    private TvFragmentFenraVoBinding(ConstraintLayout rootView, TextView labelView, TextView titleView, TextView descriptionView, ConstraintLayout logoContainer, Flow logoTracker, Button actionButton, TextView footerView, Group qrCodeGroup, Guideline qrGuideline, TvNotificationView notificationView) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.logoContainer = logoContainer;
        this.logoTracker = logoTracker;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.qrCodeGroup = qrCodeGroup;
        this.qrGuideline = qrGuideline;
        this.notificationView = notificationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TvFragmentFenraVoBinding inflate(LayoutInflater inflater) {
        // No parent, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    public static TvFragmentFenraVoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so the inflater's return stays the layout
        // root that bind casts; addView then needs parent to be non-null.
        View root = inflater.inflate(R.layout.tv_fragment_upsell_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TvFragmentFenraVoBinding bind(View rootView) {
        int id;
        // Each step writes id before its lookup and breaks out at the first null, so of the ten
        // required views only the earliest missing one in this order is reported.
        missingId: {
            id = R.id.label_view;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.description_view;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.logo_container;
            ConstraintLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
            if (logoContainer == null) {
                break missingId;
            }

            id = R.id.logo_tracker;
            Flow logoTracker = ViewBindings.findChildViewById(rootView, id);
            if (logoTracker == null) {
                break missingId;
            }

            id = R.id.action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.footer_view;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.qr_code_group;
            Group qrCodeGroup = ViewBindings.findChildViewById(rootView, id);
            if (qrCodeGroup == null) {
                break missingId;
            }

            id = R.id.qr_guideline;
            Guideline qrGuideline = ViewBindings.findChildViewById(rootView, id);
            if (qrGuideline == null) {
                break missingId;
            }

            id = R.id.notification_view;
            TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // Runs only when all ten lookups returned non-null views; a root that is not a
            // ConstraintLayout throws a ClassCastException here.
            return new TvFragmentFenraVoBinding((ConstraintLayout) rootView, labelView, titleView, descriptionView, logoContainer, logoTracker, actionButton, footerView, qrCodeGroup, qrGuideline, notificationView);
        }
        // Example: if label_view, title_view and description_view are found but logo_container is
        // absent, id is R.id.logo_container and that name goes into the message. logo_tracker and
        // the later ids are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
