/*
 * Pairs an ImageView icon with a TvNotificationView under a ConstraintLayout root. bind looks up
 * the icon id first and the notification id second, and throws a NullPointerException naming
 * whichever fails first. A successful bind casts the root and keeps both references for the life
 * of the binding.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class NotificationImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TvNotificationView notificationView;

  private NotificationImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TvNotificationView notificationView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.notificationView = notificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationImageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.notificationIconId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // notificationViewId is the same id EmptyStateBinding reads, so both layouts name their
      // TvNotificationView alike.
      id = IdIds.notificationViewId;
      TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here after both lookups have passed.
      return new NotificationImageBinding((ConstraintLayout) rootView, iconView, notificationView);
    }
    // Only two ids can reach this point. If both are missing, notificationIconId is reported
    // because it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
