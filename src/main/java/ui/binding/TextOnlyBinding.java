/*
 * Holds a single AppCompatTextView under textId and differs from TextItemBinding only in the
 * layout that inflate uses. inflate merges that layout into the given parent and binds the parent.
 * The root therefore stays a plain View, and bind fails with a NullPointerException naming the id
 * when the text view is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.layout.LayoutIds;

public final class TextOnlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView textView;

  private TextOnlyBinding(@NonNull View rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected because it becomes the root after inflating into it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent, and bind(parent)
    // searches from there. Two such layouts merged into one parent would both carry textId.
    inflater.inflate(LayoutIds.textOnly, parent);
    return bind(parent);
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    // With a single required child there is no chain, so one null check is enough.
    int id = IdIds.textId;
    AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TextOnlyBinding(rootView, textView);
  }
}
