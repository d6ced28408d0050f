/*
 * Holds references to five child views of a list item so callers do not look them up again.
 * inflate puts the layout's views into the given parent and then binds that parent. bind works on
 * any view that already contains the children, and it fails on the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.StringIds;

public final class ListItemBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, not a newly created view.
   */
  private final View root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private ListItemBinding(@NonNull View root, @NonNull LinearLayout container,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull ImageView imageView, @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.container = container;
    this.imageView = imageView;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so this check gives a clear error before inflating into
    // a null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent, so the
    // return value is ignored and parent itself is bound.
    inflater.inflate(StringIds.x0, parent);
    return bind(parent);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so after a break it names the missing view. For
    // example, if IdIds.A3 and IdIds.B3 are found but IdIds.C3 is not, the message names C3's
    // resource.
    missingId: {
      id = IdIds.A3;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.B3;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.C3;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.R3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = IdIds.Y3;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The title, subtitle and footer are all AppCompatTextView, so swapping arguments here would
      // still compile but would bind the wrong views.
      return new ListItemBinding(rootView, container, titleText, subtitleText, imageView,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
