/*
 * Wraps a ConstraintLayout holding a notification view with an icon and a badge image, and gives
 * typed access to each after a single lookup pass in bind. bind takes a root the caller has
 * already inflated and returns only when all three views are present.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;

public final class NotificationBinding implements ViewBinding {

  public final TvNotificationView notificationView;

  public final ImageView iconImage;

  public final ImageView badgeImage;

  private final ConstraintLayout root;

  private NotificationBinding(ConstraintLayout root, TvNotificationView notificationView,
      ImageView iconImage, ImageView badgeImage) {
    this.root = root;
    this.notificationView = notificationView;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
  }

  /**
   * Creates a NotificationBinding from the given root.
   */
  public static NotificationBinding bind(View root) {
    // Set before each lookup so that, when a view is missing, the message after the block reports
    // that view's id and not the last one that was found.
    int id;
    missingId: {
      id = IdIds.notificationView;
      TvNotificationView notificationView =
          (TvNotificationView) ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.iconImage;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdIds.badgeImage;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast makes the root's type a
      // precondition and throws ClassCastException otherwise.
      return new NotificationBinding((ConstraintLayout) root, notificationView, iconImage,
          badgeImage);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public ConstraintLayout getRoot() {
    // Returns the root narrowed to ConstraintLayout, so callers need no cast.
    return root;
  }

}
