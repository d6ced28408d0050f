/*
 * Pairs a progress bar and an image under a ConstraintLayout root. inflate creates the layout,
 * adds it to parent only when asked, and passes the new root to bind. bind resolves both views or
 * throws.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

public final class ProgressImageBinding implements ViewBinding {

  /**
   * Taken from id loadingView, and logo is taken from id itemImage.
   */
  public final ProgressBar loadingSpinner;

  public final ImageView logo;

  private final ConstraintLayout root;

  private ProgressImageBinding(ConstraintLayout root, ProgressBar progressBar, ImageView imageView
      ) {
    this.root = root;
    this.loadingSpinner = progressBar;
    this.logo = imageView;
  }

  /**
   * Creates a ProgressImageBinding from the given root.
   */
  public static ProgressImageBinding bind(View root) {
    // If loadingView is absent, the itemImage lookup is skipped and the exception names
    // loadingView. If only itemImage is absent, it names itemImage.
    int id;
    missingId: {
      id = IdIds.loadingView;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdIds.itemImage;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      return new ProgressImageBinding((ConstraintLayout) root, progressBar, imageView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a ProgressImageBinding from the layout and, if <code>attachToRoot</code> is set,
   * adds it to <code>parent</code>.
   */
  public static ProgressImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // attachToRoot false here makes the returned view the inflated root, so bind receives it.
    // parent, when given, still supplies the layout params, and it must be non-null if
    // attachToRoot is true.
    View root = inflater.inflate(LayoutIds.progressImage, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public ConstraintLayout getRoot() {
    return root;
  }

}
