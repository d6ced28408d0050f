package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.placement.v1.handler.outage.view.OutageView;
import app.res.IdIds;
import app.res.layout.LayoutIds;

/**
 * Binds a single required outage view. The root is a plain View and may be the parent passed to
 * inflate.
 */
public final class OutageBinding implements ViewBinding {

  public final OutageView outageView;

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  private OutageBinding(View root, OutageView outageView) {
    this.root = root;
    this.outageView = outageView;
  }

  /**
   * Creates a OutageBinding from the given root.
   */
  public static OutageBinding bind(View root) {
    int id;
    // If the outage view is missing, id still holds its id and the exception names it.
    missingId: {
      id = IdIds.outageView;
      OutageView outageView = (OutageView) ViewBindings.findChildViewById(root, id);
      if (outageView == null) {
        break missingId;
      }

      return new OutageBinding(root, outageView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a OutageBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static OutageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent, which becomes the root that bind searches.
    inflater.inflate(LayoutIds.outage, parent);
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
