/*
 * Binds the views of the seek thumb's merge layout to typed fields. inflate adds the layout's
 * children directly to a caller-supplied parent and then binds that parent, so the parent becomes
 * the binding's root. bind looks up the five required child views by id in a fixed order and
 * throws on the first one it cannot find, so a returned binding always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binds the seek thumb (layout seek_thumb_view, merged into its SeekThumbView): the time labels with
 * and without a thumbnail, the chapter label and the thumbnail image.
 */
public final class SeekThumbViewBinding implements ViewBinding {

  /**
   * The view the lookups ran against: the parent from inflate, or the view passed to bind. Because
   * the layout is a merge, this is a container owned by the caller, not a view the layout creates.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View seekThumbThumbnail;

  @NonNull
  public final ImageView seekThumbImage;

  @NonNull
  public final TextView seekThumbTime;

  @NonNull
  public final TextView seekThumbThumbnaillessTime;

  @NonNull
  public final TextView seekThumbChapter;

  private SeekThumbViewBinding(@NonNull ViewGroup rootView, @NonNull View seekThumbThumbnail,
      @NonNull ImageView seekThumbImage, @NonNull TextView seekThumbTime,
      @NonNull TextView seekThumbThumbnaillessTime, @NonNull TextView seekThumbChapter) {
    this.rootView = rootView;
    this.seekThumbThumbnail = seekThumbThumbnail;
    this.seekThumbImage = seekThumbImage;
    this.seekThumbTime = seekThumbTime;
    this.seekThumbThumbnaillessTime = seekThumbThumbnaillessTime;
    this.seekThumbChapter = seekThumbChapter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into [parent] and binds its views. */
  @NonNull
  public static SeekThumbViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the merged children to parent right away. Then
    // bind(parent) finds them among parent's children, and the root at 205 is parent itself.
    inflater.inflate(R.layout.seek_thumb_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SeekThumbViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still holds the id of the view that
    // was not found. For example, if the image is missing, the thumbnail lookup succeeds, id
    // becomes seek_thumb_image, and that id's name is reported.
    int id;
    missingId: {
      id = R.id.seek_thumb_thumbnail;
      View seekThumbThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbThumbnail == null) {
        break missingId;
      }
      id = R.id.seek_thumb_image;
      ImageView seekThumbImage = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbImage == null) {
        break missingId;
      }
      id = R.id.seek_thumb_time;
      TextView seekThumbTime = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbTime == null) {
        break missingId;
      }
      id = R.id.seek_thumb_thumbnailless_time;
      TextView seekThumbThumbnaillessTime = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbThumbnaillessTime == null) {
        break missingId;
      }
      id = R.id.seek_thumb_chapter;
      TextView seekThumbChapter = ViewBindings.findChildViewById(rootView, id);
      if (seekThumbChapter == null) {
        break missingId;
      }
      return new SeekThumbViewBinding((ViewGroup) rootView, seekThumbThumbnail, seekThumbImage,
          seekThumbTime, seekThumbThumbnaillessTime, seekThumbChapter);
    }
    // Only reached by a break. getResourceName turns the int id into its resource name for the
    // message. Only the first missing view is named, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
