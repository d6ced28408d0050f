/*
 * Collects a background view, an error view and an image from an already inflated ConstraintLayout
 * screen, and stops at once when any of them is absent. Only bind creates instances, so callers
 * inflate the layout themselves and pass its root in. After bind returns, the fields are all
 * non-null.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.components.view.xml.GenericErrorView;
import nl.norvovo.tv.presentation.ui.main.view.BackgroundView;
import app.res.IdIds;

public final class ErrorBackgroundBinding implements ViewBinding {

  public final GenericErrorView errorView;

  public final BackgroundView backgroundView;

  /**
   * Refers to the view with id pageImage.
   */
  public final ImageView imageView;

  private final ConstraintLayout root;

  private ErrorBackgroundBinding(ConstraintLayout root, BackgroundView backgroundView,
      GenericErrorView errorView, ImageView imageView) {
    this.root = root;
    this.backgroundView = backgroundView;
    this.errorView = errorView;
    this.imageView = imageView;
  }

  /**
   * Creates a ErrorBackgroundBinding from the given root.
   */
  public static ErrorBackgroundBinding bind(View root) {
    // Lookups run in the order background, error, image. The first null breaks out with id still
    // set to that view's id, and the later lookups are skipped.
    int id;
    missingId: {
      id = IdIds.backgroundView;
      BackgroundView backgroundView = (BackgroundView) ViewBindings.findChildViewById(root, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = IdIds.errorView;
      GenericErrorView errorView = (GenericErrorView) ViewBindings.findChildViewById(root, id);
      if (errorView == null) {
        break missingId;
      }

      id = IdIds.pageImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ErrorBackgroundBinding((ConstraintLayout) root, backgroundView, errorView,
          imageView);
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
