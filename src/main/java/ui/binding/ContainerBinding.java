package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.res.layout.LayoutIds;

/**
 * Binds a layout with no required children, so bind checks only that the root is non-null.
 */
public final class ContainerBinding implements ViewBinding {

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  private ContainerBinding(View root) {
    this.root = root;
  }

  /**
   * Creates a ContainerBinding from the given root.
   */
  public static ContainerBinding bind(View root) {
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new ContainerBinding(root);
  }

  /**
   * Inflates a ContainerBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static ContainerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, and parent, not the inflated content, becomes the root
    // this binding returns.
    inflater.inflate(LayoutIds.container, parent);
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
