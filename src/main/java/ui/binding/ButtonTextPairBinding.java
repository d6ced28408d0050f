/*
 * Wraps a ConstraintLayout root holding one AppCompatButton and two TextViews. bind finds them by
 * id in the order button, primary text, secondary text. It builds the binding only when all three
 * exist, and otherwise throws a NullPointerException naming the first absent id. getRoot returns
 * the same root that was passed to bind.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;

public final class ButtonTextPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private ButtonTextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton actionButton, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ConstraintLayout only after all three lookups succeed, so a missing child
   * is reported before a wrong root type would be.
   */
  @NonNull
  public static ButtonTextPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.actionButtonId;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdIds.primaryTextId;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      // secondaryText is whatever child carries IdIds.textId, the same id other bindings here use
      // for their own text views. The field name does not follow the id name.
      id = IdIds.textId;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ButtonTextPairBinding((ConstraintLayout) rootView, actionButton, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
