package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;
import app.res.IdIds;
import app.res.layout.LayoutIds;

/**
 * Holds the one required recycler of the recycler layout. The root is whatever view the caller
 * bound, not necessarily the recycler itself.
 */
public final class RecyclerBinding implements ViewBinding {

  public final CenterFocusRecyclerView recyclerView;

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  private RecyclerBinding(View root, CenterFocusRecyclerView recyclerView) {
    this.root = root;
    this.recyclerView = recyclerView;
  }

  /**
   * Creates a RecyclerBinding from the given root.
   */
  public static RecyclerBinding bind(View root) {
    int id;
    // A failed lookup breaks out of this block to the throw below. id still holds the id that was
    // tried, so the message names the missing view.
    missingId: {
      id = IdIds.listRecycler;
      CenterFocusRecyclerView recyclerView =
          (CenterFocusRecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerBinding(root, recyclerView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a RecyclerBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates straight into parent, so parent becomes the binding's root and is the view that
    // bind searches.
    inflater.inflate(LayoutIds.recycler, parent);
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
