package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

/**
 * Binds an action button and a message text. The root is kept as a plain View and may be the
 * parent passed to inflate.
 */
public final class ButtonMessageBinding implements ViewBinding {

  public final AppCompatButton notificationAction;

  public final AppCompatTextView messageText;

  /**
   * RootView of the layout this binding represents
   */
  private final View root;

  private ButtonMessageBinding(View root, AppCompatButton notificationAction, AppCompatTextView messageText
      ) {
    this.root = root;
    this.notificationAction = notificationAction;
    this.messageText = messageText;
  }

  /**
   * Creates a ButtonMessageBinding from the given root.
   */
  public static ButtonMessageBinding bind(View root) {
    int id;
    // Lookups stop at the first null and leave id on it for the error message. The button is
    // checked first.
    missingId: {
      id = IdIds.actionButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdIds.messageText;
      AppCompatTextView messageText = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
      if (messageText == null) {
        break missingId;
      }

      return new ButtonMessageBinding(root, actionButton, messageText);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a ButtonMessageBinding from the layout and attaches it to the view hierarchy passed
   * in with <code>parent</code>.<br>
   *
   * The passed in parent becomes the root of the binding.
   */
  public static ButtonMessageBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflates into parent, so parent becomes the root. A null parent fails with the "parent"
    // message before any inflation.
    inflater.inflate(LayoutIds.buttonMessage, parent);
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
