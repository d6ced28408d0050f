/*
 * Holds the leading icon, title, subtitle and trailing icon of a card item, all found by id under
 * one root. inflate adds the layout straight into a caller's parent and binds that parent, so the
 * parent becomes the root. For that reason the root is kept as a plain View and never cast. bind
 * checks the four ids in a fixed order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ImageView trailingIcon;

  private CardItemBinding(@NonNull View rootView, @NonNull ImageView leadingIcon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked by hand despite the annotation, because the layout is inflated into it
    // and the parent becomes the binding root. A null parent fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent.
    // bind(parent) then searches the parent, so getRoot returns parent itself rather than a new
    // view.
    inflater.inflate(LayoutIds.cardItem, parent);
    return bind(parent);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      id = IdIds.leadingIconId;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      // titleText is bound from the generic textId, not from an id named after titles.
      id = IdIds.textId;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.subtitleTextId;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.trailingIconId;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      return new CardItemBinding(rootView, leadingIcon, titleText, subtitleText, trailingIcon);
    }
    // Reached only through a break, with id holding the failing lookup. For example, if
    // subtitleTextId is absent, leadingIconId and textId have already matched and the message
    // names subtitleTextId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
