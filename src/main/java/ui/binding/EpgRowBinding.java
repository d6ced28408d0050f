/*
 * Gives typed access to the six child views of the EPG row layout: a CenterFocusRecyclerView, a
 * TvVerticalNotificationView, an EpgChannelNoteView, two images and a plain divider view. bind
 * looks each one up in that order and stops at the first absent id with an exception naming it.
 * inflate attaches the layout under a non-null parent and binds the parent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvVerticalNotificationView;
import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;
import nl.norvovo.tv.presentation.ui.epg.view.EpgChannelNoteView;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpgRowBinding implements ViewBinding {
    private final View rootView;

    public final View divider;

    public final ImageView icon;

    public final ImageView logo;

    public final EpgChannelNoteView note;

    public final TvVerticalNotificationView notification;

    public final CenterFocusRecyclerView recycler;

    /**
     * Parameter order (recycler, notification, logo, divider, note, icon) follows the lookup order
     * in bind, not the field declaration order.
     */
    private EpgRowBinding(View rootView, CenterFocusRecyclerView recycler,
            TvVerticalNotificationView notification, ImageView logo, View divider,
            EpgChannelNoteView note, ImageView icon) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.notification = notification;
        this.logo = logo;
        this.divider = divider;
        this.note = note;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static EpgRowBinding bind(View rootView) {
        // id is updated before each lookup, so if epg_note is missing the nested checks fall
        // through with id equal to epg_note and the message reports that name.
        int id = IdIds.epg_recycler;
        CenterFocusRecyclerView recycler = (CenterFocusRecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recycler != null) {
            id = IdIds.epg_notification;
            TvVerticalNotificationView notification = (TvVerticalNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notification != null) {
                id = IdIds.epg_logo;
                ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (logo != null) {
                    id = IdIds.epg_divider;
                    // The divider is kept as a plain View, so no cast can fail here; every other
                    // lookup casts to a concrete type.
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = IdIds.epg_note;
                        EpgChannelNoteView note = (EpgChannelNoteView) ViewBindings.findChildViewById(rootView, id);
                        if (note != null) {
                            id = IdIds.epg_icon;
                            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (icon != null) {
                                return new EpgRowBinding(rootView, recycler, notification, logo, divider, note, icon);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static EpgRowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent) {
        if (parent != null) {
            // Attaches the inflated views to parent and binds parent, so getRoot returns the
            // parent passed in; a null parent throws before inflation.
            layoutInflater.inflate(LayoutIds.epg_row, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
