/*
 * Groups the views of an empty or loading state under a ConstraintLayout root: an EmptyView, two
 * ProgressBars, and a TvNotificationView. bind fetches them in a fixed order and throws a
 * NullPointerException naming the first id it does not find. No inflate method is offered, so the
 * caller must already have a root that holds all four ids.
 */
package ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.EmptyView;
import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;

public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TvNotificationView notificationView;

  /**
   * This is a second ProgressBar, found under its own id. The layout must contain both bars, or
   * bind fails.
   */
  @NonNull
  public final ProgressBar secondaryProgress;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull EmptyView emptyView,
      @NonNull ProgressBar loadingBar, @NonNull TvNotificationView notificationView,
      @NonNull ProgressBar secondaryProgress) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.loadingBar = loadingBar;
    this.notificationView = notificationView;
    this.secondaryProgress = secondaryProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.emptyViewId;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // loadingBar is bound from progressBarId, the same id PlayerControlsBinding uses for its
      // progressBar.
      id = IdIds.progressBarId;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = IdIds.notificationViewId;
      TvNotificationView notificationView = ViewBindings.findChildViewById(rootView, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.secondaryProgressId;
      ProgressBar secondaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondaryProgress == null) {
        break missingId;
      }

      // The cast happens last, so a root of the wrong type still passes the four lookups and then
      // fails here with ClassCastException.
      return new EmptyStateBinding((ConstraintLayout) rootView, emptyView, loadingBar,
          notificationView, secondaryProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
