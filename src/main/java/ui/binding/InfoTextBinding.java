/*
 * Binds three text views under a ConstraintLayout root so callers can fill them without searching
 * the hierarchy. bind is the only way to build one, and it either returns all three views or
 * throws.
 */
package ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

public final class InfoTextBinding implements ViewBinding {

  /**
   * Maps to id labelText, while secondaryText maps to titleText and tertiaryText to subtitleText,
   * so the field names do not match the ids.
   */
  public final AppCompatTextView primaryText;

  public final AppCompatTextView secondaryText;

  public final AppCompatTextView tertiaryText;

  private final ConstraintLayout root;

  private InfoTextBinding(ConstraintLayout root, AppCompatTextView primaryText,
      AppCompatTextView secondaryText, AppCompatTextView tertiaryText) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  /**
   * Creates a InfoTextBinding from the given root.
   */
  public static InfoTextBinding bind(View root) {
    // For example, if labelText is found but titleText is not, id is left at IdIds.titleText and
    // the block is exited. The exception message then carries that id's resource name.
    int id;
    missingId: {
      id = IdIds.labelText;
      AppCompatTextView primaryText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (primaryText == null) {
        break missingId;
      }

      id = IdIds.titleText;
      AppCompatTextView secondaryText =
          (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = IdIds.subtitleText;
      AppCompatTextView tertiaryText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (tertiaryText == null) {
        break missingId;
      }

      return new InfoTextBinding((ConstraintLayout) root, primaryText, secondaryText, tertiaryText);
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
