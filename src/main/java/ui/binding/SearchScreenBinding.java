/*
 * Binds a search screen under a ConstraintLayout root: a ComposeView, a FrameLayout container, a
 * plain content view, a SearchBar and two FocusBlockingComposeView children. inflate builds the
 * layout detached, adds it to parent only on request, and then binds the new root. bind checks six
 * ids in order and throws a NullPointerException naming the first absent one, so the screen cannot
 * be bound with any of them missing. The resulting fields are final and point into the inflated
 * view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.SearchBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.FocusBlockingComposeView;

public final class SearchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the ComposeView found under composeViewId, kept as its own field apart from the two
   * focus-blocking views.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout container;

  /**
   * contentView is typed as plain View, so any view class under contentViewId satisfies bind.
   */
  @NonNull
  public final View contentView;

  /**
   * searchBar must be a SearchBar, or the assignment inside bind throws ClassCastException.
   */
  @NonNull
  public final SearchBar searchBar;

  /**
   * leftBlocker and rightBlocker share the type FocusBlockingComposeView but come from distinct
   * ids, so the layout needs both.
   */
  @NonNull
  public final FocusBlockingComposeView leftBlocker;

  @NonNull
  public final FocusBlockingComposeView rightBlocker;

  private SearchScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout container,
      @NonNull View contentView, @NonNull SearchBar searchBar,
      @NonNull FocusBlockingComposeView leftBlocker,
      @NonNull FocusBlockingComposeView rightBlocker) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
    this.contentView = contentView;
    this.searchBar = searchBar;
    this.leftBlocker = leftBlocker;
    this.rightBlocker = rightBlocker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is set to false so that a non-null parent supplies layout params for the root, while
    // attaching is left to the flag.
    View root = inflater.inflate(LayoutIds.searchScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    // The order is compose view, container, content view, search bar, left blocker, right blocker.
    // A missing container is therefore reported even if the blockers are also absent.
    missingId: {
      id = IdIds.composeViewId;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = IdIds.containerId;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.contentViewId;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = IdIds.searchBarId;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = IdIds.leftBlockerId;
      FocusBlockingComposeView leftBlocker = ViewBindings.findChildViewById(rootView, id);
      if (leftBlocker == null) {
        break missingId;
      }

      id = IdIds.rightBlockerId;
      FocusBlockingComposeView rightBlocker = ViewBindings.findChildViewById(rootView, id);
      if (rightBlocker == null) {
        break missingId;
      }

      // The cast to ConstraintLayout applies to the inflated top view and throws
      // ClassCastException if the layout's root is another type.
      return new SearchScreenBinding((ConstraintLayout) rootView, composeView, container,
          contentView, searchBar, leftBlocker, rightBlocker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
