/*
 * Binds an image, a frame container, a notification view and a tooltip view inside a
 * ConstraintLayout root in one ordered lookup pass. Callers inflate the layout themselves and pass
 * its root to bind. On success all four fields are non-null, and the first missing id ends the
 * pass with a NullPointerException naming it.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import nl.norvovo.tv.presentation.ui.tooltips.TvTooltipView;
import app.res.IdIds;

public final class TooltipBinding implements ViewBinding {

  public final TvNotificationView notificationView;

  /**
   * Resolved from id loadingView and cast to FrameLayout, so the view with that id in this layout
   * must be a FrameLayout or the cast throws ClassCastException.
   */
  public final FrameLayout container;

  public final TvTooltipView tooltipView;

  /**
   * Resolved from id mainImage.
   */
  public final ImageView imageView;

  private final ConstraintLayout root;

  private TooltipBinding(ConstraintLayout root, ImageView imageView, FrameLayout container,
      TvNotificationView notificationView, TvTooltipView tooltipView) {
    this.root = root;
    this.imageView = imageView;
    this.container = container;
    this.notificationView = notificationView;
    this.tooltipView = tooltipView;
  }

  /**
   * Creates a TooltipBinding from the given root.
   */
  public static TooltipBinding bind(View root) {
    // For instance, if mainImage and loadingView resolve but notificationView does not, id holds
    // IdIds.notificationView and tooltipView is never looked up.
    int id;
    missingId: {
      id = IdIds.mainImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.loadingView;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.notificationView;
      TvNotificationView notificationView =
          (TvNotificationView) ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      id = IdIds.tooltipView;
      TvTooltipView tooltipView = (TvTooltipView) ViewBindings.findChildViewById(root, id);
      if (tooltipView == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires a ConstraintLayout root and
      // throws ClassCastException for any other type.
      return new TooltipBinding((ConstraintLayout) root, imageView, container, notificationView,
          tooltipView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
