/*
 * Binds a search field layout rooted at a ConstraintLayout: a button, an edit field, an image and
 * three text views. bind looks each up in a fixed order and throws, naming the first missing id,
 * if any is absent. It then casts the root and passes the views to the private constructor. There
 * is no inflate, so callers supply a root that already holds the children.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

public final class SearchFieldBinding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The three AppCompatTextView parameters come in title, subtitle, footer order, and bind must
   * pass them in that order.
   */
  private SearchFieldBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton button,
      @NonNull AppCompatEditText editText, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.button = button;
    this.editText = editText;
    this.footerText = footerText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside the block so that, after a break, it still names the lookup that failed.
    missingId: {
      id = IdIds.S;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdIds.O0;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = IdIds.n2;
      // The view must be an AppCompatImageView or a subclass of it. A plain ImageView under this
      // id fails the cast.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The three text views use consecutive ids, IdIds.W2, IdIds.X2 and IdIds.Y2. If X2 alone is
      // missing, the error names X2.
      id = IdIds.W2;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.X2;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.Y2;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new SearchFieldBinding((ConstraintLayout) rootView, button, editText, imageView,
          titleText, subtitleText, footerText);
    }
    // The message carries the resource name of the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
