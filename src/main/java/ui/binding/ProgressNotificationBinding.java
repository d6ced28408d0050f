/*
 * Exposes a status text, a content frame, a progress bar and a notification view found under a
 * ConstraintLayout root. The caller inflates the layout and passes its root to bind. bind looks
 * the four views up in order and either builds the binding with all of them or throws a
 * NullPointerException naming the first absent id.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationView;
import app.res.IdIds;

public final class ProgressNotificationBinding implements ViewBinding {

  public final TvNotificationView notificationView;

  public final ProgressBar progressBar;

  /**
   * Bound from id statusText, while container comes from contentContainer and progressBar from
   * loadingView.
   */
  public final AppCompatTextView titleText;

  public final FrameLayout container;

  private final ConstraintLayout root;

  private ProgressNotificationBinding(ConstraintLayout root, AppCompatTextView titleText,
      FrameLayout container, ProgressBar progressBar, TvNotificationView notificationView) {
    this.root = root;
    this.titleText = titleText;
    this.container = container;
    this.progressBar = progressBar;
    this.notificationView = notificationView;
  }

  /**
   * Creates a ProgressNotificationBinding from the given root.
   */
  public static ProgressNotificationBinding bind(View root) {
    // Holds the current lookup's id so the code after the block can report which view was missing.
    int id;
    missingId: {
      id = IdIds.statusText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.contentContainer;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.loadingView;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.notificationView;
      TvNotificationView notificationView =
          (TvNotificationView) ViewBindings.findChildViewById(root, id);
      if (notificationView == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was given a different root
      // type.
      return new ProgressNotificationBinding((ConstraintLayout) root, titleText, container,
          progressBar, notificationView);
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
