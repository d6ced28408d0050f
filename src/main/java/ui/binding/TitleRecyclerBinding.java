package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.tv.presentation.ui.epg.view.CenterFocusRecyclerView;
import app.res.IdIds;
import app.res.layout.LayoutIds;

/**
 * Binds a header title, a header subtitle and a recycler. The root stays a plain View, so no cast
 * can fail here.
 */
public final class TitleRecyclerBinding implements ViewBinding {

  public final CenterFocusRecyclerView recyclerView;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  /**
   * titleText and subtitleText share a type and are matched only by position.
   */
  private TitleRecyclerBinding(View root, AppCompatTextView titleText,
      AppCompatTextView subtitleText, CenterFocusRecyclerView recyclerView) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
  }

  /**
   * Creates a TitleRecyclerBinding from the given root.
   */
  public static TitleRecyclerBinding bind(View root) {
    int id;
    // The first missing view ends the block with id still set to it. The title is checked before
    // the subtitle and the recycler, so when several are missing the header title is reported.
    missingId: {
      id = IdIds.headerTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.headerSubtitle;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.contentRecycler;
      CenterFocusRecyclerView recyclerView =
          (CenterFocusRecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new TitleRecyclerBinding(root, titleText, subtitleText, recyclerView);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a TitleRecyclerBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static TitleRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent, which then becomes the root that bind searches and getRoot returns.
    inflater.inflate(LayoutIds.titleRecycler, parent);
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
