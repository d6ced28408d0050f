/*
 * Binds a program card with three text views, a content layout, two TagViews, four ImageViews and
 * a progress bar. inflate adds the layout's views into the given parent and binds that parent.
 * bind checks eleven ids in a fixed order and throws, naming the first missing one, before
 * anything is built. Every field is final and non-null once the binding exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdIds;
import app.res.StringIds;
import nl.norvovo.tv.presentation.ui.components.view.xml.TagView;

public final class ProgramCardBinding implements ViewBinding {
  /**
   * After inflate this is the parent argument. The root is not cast, so any view type can serve as
   * it.
   */
  private final View root;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final TagView firstTag;

  @NonNull
  public final TagView secondTag;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Four ImageView, two TagView and three AppCompatTextView parameters share types. The positions
   * in bind's call are the only thing keeping each view on the right field.
   */
  private ProgramCardBinding(@NonNull View root, @NonNull AppCompatTextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText, @NonNull TagView firstTag,
      @NonNull TagView secondTag, @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.firstTag = firstTag;
    this.secondTag = secondTag;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ProgramCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull has no run-time effect, so the explicit check turns a null parent into a clear
    // error before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating into a non-null parent attaches the views there, so bind then searches parent for
    // them.
    inflater.inflate(StringIds.w0, parent);
    return bind(parent);
  }

  @NonNull
  public static ProgramCardBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failed one. For example, if
    // lookups through IdIds.M1 succeed and IdIds.T1 returns null, the message names T1's resource.
    missingId: {
      id = IdIds.H1;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdIds.I1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdIds.K1;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdIds.L1;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = IdIds.M1;
      TagView firstTag = ViewBindings.findChildViewById(rootView, id);
      if (firstTag == null) {
        break missingId;
      }

      id = IdIds.T1;
      TagView secondTag = ViewBindings.findChildViewById(rootView, id);
      if (secondTag == null) {
        break missingId;
      }

      id = IdIds.P2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // The list item binding also uses IdIds.R3 for its image. Lookups are scoped to each
      // binding's own root, so they do not conflict.
      id = IdIds.R3;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = IdIds.T3;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = IdIds.U3;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // This is the last check. Once it passes, all eleven views are non-null and the constructor
      // runs.
      id = IdIds.r4;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ProgramCardBinding(rootView, titleText, contentLayout, subtitleText, detailText,
          firstTag, secondTag, firstImage, secondImage, thirdImage, fourthImage, progressBar);
    }
    // getResourceName makes the failure readable by showing the id's name instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
