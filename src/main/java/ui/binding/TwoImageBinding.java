package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

/**
 * Binds two required images. The root is a plain View and may be the parent passed to inflate.
 */
public final class TwoImageBinding implements ViewBinding {

  public final ImageView secondImage;

  public final ImageView firstImage;

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  /**
   * Both arguments are ImageViews matched only by position: firstImage comes from primaryImage and
   * secondImage from secondaryImage.
   */
  private TwoImageBinding(View root, ImageView firstImage, ImageView secondImage) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  /**
   * Creates a TwoImageBinding from the given root.
   */
  public static TwoImageBinding bind(View root) {
    int id;
    // The first missing image breaks out with id still on it, so the message names that image.
    missingId: {
      id = IdIds.primaryImage;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }

      id = IdIds.secondaryImage;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (secondImage == null) {
        break missingId;
      }

      return new TwoImageBinding(root, firstImage, secondImage);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a TwoImageBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static TwoImageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent, so parent becomes the root.
    inflater.inflate(LayoutIds.twoImage, parent);
    return bind(parent);
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public View getRoot() {
    return root;
  }

}
