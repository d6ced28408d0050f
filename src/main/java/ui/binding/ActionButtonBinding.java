/*
 * Binds a ConstraintLayout root to its button, label, icon and hint children so callers reach them
 * through final fields instead of repeated lookups. bind is the only way to get an instance. It
 * looks up four ids in a fixed order under the given root, and the first id not found ends the
 * search with a NullPointerException naming that id's resource. After construction the object only
 * holds the references and returns the root from getRoot.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatTextView hintText;

  private ActionButtonBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
      @NonNull AppCompatTextView labelText, @NonNull ImageView iconView,
      @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.button = button;
    this.labelText = labelText;
    this.iconView = iconView;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, or the cast before construction throws
   * ClassCastException. Only the first missing child is reported: if labelTextId and hintTextId
   * are both absent, the message names labelTextId, because hintTextId is never tried.
   */
  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.buttonId;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = IdIds.labelTextId;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdIds.actionIconId;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = IdIds.hintTextId;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ActionButtonBinding((ConstraintLayout) rootView, button, labelText, iconView,
          hintText);
    }
    // id still holds the last id tried, which is the one that failed. getResourceName turns it
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
