/*
 * Binds a dialog made of a keypad, a PinView, buttons, text views and layout sections. bind needs
 * all eighteen looked-up views and checks them in a fixed order. It throws a NullPointerException
 * naming the first id it cannot find. inflate adds the layout to a parent and binds that parent.
 * Every field is final and is set once by the private constructor, which only bind calls.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.StringIds;
import nl.norvovo.tv.presentation.ui.player.overlay.view.PinView;

public final class PinDialogBinding implements ViewBinding {
  /**
   * After inflate this is the parent passed in, which now contains the dialog's views.
   */
  private final View root;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ConstraintLayout keypadLayout;

  @NonNull
  public final AppCompatButton confirmButton;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final AppCompatButton digitOneButton;

  @NonNull
  public final AppCompatButton digitTwoButton;

  @NonNull
  public final AppCompatTextView hintText;

  @NonNull
  public final AppCompatTextView messageText;

  /**
   * pinView and pin are the same object, both taken from the constructor's pinView parameter, so a
   * change made through either name affects the same view.
   */
  @NonNull
  public final PinView pinView;

  /** The player overlay's views (PlayerOverlayView): its texts, state sections and buttons. */
  public final PinView pin;

  public final AppCompatTextView title;

  public final AppCompatTextView description;

  public final AppCompatButton login;

  public final LinearLayout error;

  public final LinearLayout stillWatching;

  public final AppCompatButton button;

  /**
   * The parameter order differs from the field order and must match the call in bind. Many
   * parameters share AppCompatButton or another type, so a swapped argument compiles but binds the
   * wrong view.
   */
  private PinDialogBinding(@NonNull View root, @NonNull LinearLayout container,
      @NonNull AppCompatButton deleteButton, @NonNull AppCompatButton confirmButton,
      @NonNull AppCompatButton cancelButton, @NonNull AppCompatTextView messageText,
      @NonNull ConstraintLayout keypadLayout, @NonNull AppCompatButton digitOneButton,
      @NonNull PinView pinView, @NonNull AppCompatButton digitTwoButton,
      @NonNull ConstraintLayout actionLayout, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatTextView hintText, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView description, @NonNull AppCompatButton login,
      @NonNull LinearLayout error, @NonNull LinearLayout stillWatching,
      @NonNull AppCompatButton button) {
    this.root = root;
    this.actionLayout = actionLayout;
    this.actionButton = actionButton;
    this.container = container;
    this.cancelButton = cancelButton;
    this.keypadLayout = keypadLayout;
    this.confirmButton = confirmButton;
    this.deleteButton = deleteButton;
    this.digitOneButton = digitOneButton;
    this.digitTwoButton = digitTwoButton;
    this.hintText = hintText;
    this.messageText = messageText;
    this.pinView = pinView;
    // No second lookup happens here; this just gives the same PinView a second name.
    this.pin = pinView;
    this.title = title;
    this.description = description;
    this.login = login;
    this.error = error;
    this.stillWatching = stillWatching;
    this.button = button;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PinDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this check fails early instead of inflating into a
    // null parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater attaches the views to the non-null parent, so parent becomes the root handed to
    // bind.
    inflater.inflate(StringIds.y0, parent);
    return bind(parent);
  }

  @NonNull
  public static PinDialogBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the message after a break names the right view. For
    // example, if IdIds.F, IdIds.R and IdIds.U are found but IdIds.o0 is missing, the error names
    // o0's resource. When several views are absent, this order decides which one is reported.
    missingId: {
      id = IdIds.F;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdIds.R;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = IdIds.U;
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = IdIds.o0;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = IdIds.y0;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdIds.m1;
      ConstraintLayout keypadLayout = ViewBindings.findChildViewById(rootView, id);
      if (keypadLayout == null) {
        break missingId;
      }

      id = IdIds.o2;
      AppCompatButton digitOneButton = ViewBindings.findChildViewById(rootView, id);
      if (digitOneButton == null) {
        break missingId;
      }

      id = IdIds.O2;
      // Assigning to a typed local casts the found view, so a view of another class under this id
      // throws ClassCastException here, not the missing-view error.
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = IdIds.m3;
      AppCompatButton digitTwoButton = ViewBindings.findChildViewById(rootView, id);
      if (digitTwoButton == null) {
        break missingId;
      }

      id = IdIds.D3;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = IdIds.E3;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdIds.Y3;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = IdIds.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdIds.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = IdIds.login;
      AppCompatButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = IdIds.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = IdIds.stillWatching;
      LinearLayout stillWatching = ViewBindings.findChildViewById(rootView, id);
      if (stillWatching == null) {
        break missingId;
      }

      id = IdIds.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new PinDialogBinding(rootView, container, deleteButton, confirmButton, cancelButton,
          messageText, keypadLayout, digitOneButton, pinView, digitTwoButton, actionLayout,
          actionButton, hintText, title, description, login, error, stillWatching, button);
    }
    // getResourceName turns the numeric id into its resource name, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
