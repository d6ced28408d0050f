/*
 * Holds a single AppCompatTextView found under textId. inflate merges the layout into a caller's
 * parent and binds that parent, so the root is kept as a plain View and never cast. bind throws a
 * NullPointerException naming the id when the text view is absent.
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

public final class TextItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView textView;

  private TextItemBinding(@NonNull View rootView, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is checked by hand because it becomes the root after the layout is merged into
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent. bind(parent) then searches parent, so
    // the result's root is the caller's ViewGroup.
    inflater.inflate(LayoutIds.textItem, parent);
    return bind(parent);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // This is the same textId that several other bindings here read. bind accepts any root holding
    // an AppCompatTextView with that id.
    int id = IdIds.textId;
    AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
    if (textView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TextItemBinding(rootView, textView);
  }
}
