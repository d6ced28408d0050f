/*
 * Binds a notification view and two tooltip views inside a ConstraintLayout root. bind resolves
 * the three ids in order and builds the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first missing id. There is no inflate method, so the caller
 * passes an already inflated root.
 */
package ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;
import app.res.IdIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TvNotificationTooltipBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TvNotificationView notificationView;

    public final TvTooltipView tooltipView;

    public final TvTooltipView secondTooltipView;

    private TvNotificationTooltipBinding(ConstraintLayout rootView, TvNotificationView notificationView, TvTooltipView tooltipView, TvTooltipView secondTooltipView) {
        this.rootView = rootView;
        this.notificationView = notificationView;
        this.tooltipView = tooltipView;
        this.secondTooltipView = secondTooltipView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TvNotificationTooltipBinding bind(View rootView) {
        // id holds the last looked-up id, reported if that view is missing.
        int id;
        // Breaking out of this block skips the constructor, with id naming the view that was
        // absent.
        missingId: {
            id = IdIds.notificationView;
            TvNotificationView notificationView = (TvNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notificationView == null) {
                break missingId;
            }

            // The two TvTooltipView fields share a type and differ only by id. Example: if
            // tooltipView is found but secondTooltipView is not, the message names
            // secondTooltipView.
            id = IdIds.tooltipView;
            TvTooltipView tooltipView = (TvTooltipView) ViewBindings.findChildViewById(rootView, id);
            if (tooltipView == null) {
                break missingId;
            }

            id = IdIds.secondTooltipView;
            TvTooltipView secondTooltipView = (TvTooltipView) ViewBindings.findChildViewById(rootView, id);
            if (secondTooltipView == null) {
                break missingId;
            }

            // The root cast runs after all three children are found, so a missing child is
            // reported before a wrong root type.
            return new TvNotificationTooltipBinding((ConstraintLayout) rootView, notificationView,
                    tooltipView, secondTooltipView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
