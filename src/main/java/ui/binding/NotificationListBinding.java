/*
 * Binds a ConstraintLayout screen that holds a notification view and a FocusBlockingRecyclerView.
 * No inflate is offered, so callers pass a root that already contains both. bind looks them up in
 * a fixed order and throws, naming the first missing id, if either is absent.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingRecyclerView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class NotificationListBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final TvNotificationView notificationView;

  @NonNull
  public final FocusBlockingRecyclerView recyclerView;

  private NotificationListBinding(@NonNull ConstraintLayout root,
      @NonNull TvNotificationView notificationView,
      @NonNull FocusBlockingRecyclerView recyclerView) {
    this.root = root;
    this.notificationView = notificationView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The notification card binding looks up this same id too. Each lookup searches only under
      // the rootView it is given, so the two bindings do not interfere.
      id = IdIds.A2;
      TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.b3;
      FocusBlockingRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NotificationListBinding((ConstraintLayout) rootView, notificationView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
