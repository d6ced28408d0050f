/*
 * Finds a row's action button, icon and two text views under a LinearLayout root and keeps them in
 * final fields, so callers skip repeated id lookups. inflate builds the row from its layout, adds
 * it to parent only on request, then hands the new root to bind. bind can also be called on a row
 * inflated elsewhere. It either returns a binding whose fields are all non-null or throws, so no
 * partly filled instance exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

public final class ButtonRowBinding implements ViewBinding {

  public final ImageView iconImage;

  public final TextView title;

  public final TextView subtitle;

  /**
   * Holds the view found under id rowButton, and title and subtitle come from titleText and
   * subtitleText, so field names and ids differ.
   */
  public final AppCompatButton cta;

  private final LinearLayout root;

  private ButtonRowBinding(LinearLayout root, AppCompatButton actionButton, ImageView iconImage,
      TextView titleText, TextView subtitleText) {
    this.root = root;
    this.cta = actionButton;
    this.iconImage = iconImage;
    this.title = titleText;
    this.subtitle = subtitleText;
  }

  /**
   * Creates a ButtonRowBinding from the given root.
   */
  public static ButtonRowBinding bind(View root) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = IdIds.rowButton;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdIds.rowIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdIds.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ButtonRowBinding((LinearLayout) root, actionButton, iconImage, titleText,
          subtitleText);
    }
    String name = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }

  /**
   * Inflates a ButtonRowBinding from the layout and, if <code>attachToRoot</code> is set,
   * adds it to <code>parent</code>.
   */
  public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToRoot) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params for
    // that parent while still returning the row itself rather than parent.
    View root = inflater.inflate(LayoutIds.buttonRow, parent, false);
    // When attachToRoot is true, parent must be non-null because addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * {@inheritDoc}
   * @return  The root <code>View</code> of this binding
   */
  public LinearLayout getRoot() {
    return root;
  }

}
