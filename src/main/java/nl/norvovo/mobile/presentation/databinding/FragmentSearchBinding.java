/*
 * Wraps an inflated fragment_search layout in typed fields so callers can reach its views without
 * their own lookups. inflate builds the layout, optionally adds it to a parent, and hands the root
 * to bind. bind first checks that eleven required children exist and fails on the first one
 * absent, then looks each one up again to fill the private constructor. The cast button is left
 * out of that check and may be null; every other field is set once and is non-null after bind
 * returns.
 */
package nl.norvovo.mobile.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.norvovo.mobile.presentation.R;
import nl.norvovo.mobile.presentation.ui.components.CastButton;
import nl.norvovo.mobile.presentation.ui.components.view.xml.NotificationView;

/**
 * Binding for fragment_search: the mobile search's field, its close and cast buttons, the results
 * (series row, video rows, paging spinner), no results, loading, error and the overlay over the
 * results while the field has focus.
 */
public final class FragmentSearchBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the given root to LinearLayout, so a root of any other type
     * throws ClassCastException.
     */
    private final LinearLayout rootView;
    public final EditText search;
    public final ImageView close;
    /**
     * cast_button is not among bind's required IDs, so this holds null when the layout has no such
     * view, and callers must check it before use.
     */
    @Nullable
    public final CastButton castButton;
    public final NestedScrollView content;
    public final RecyclerView seriesList;
    public final RecyclerView videoList;
    public final ProgressBar paginationLoadingSpinner;
    public final LinearLayout noResult;
    public final TextView noResultTitle;
    public final ProgressBar loadingSpinner;
    public final NotificationView errorView;
    public final View overlay;

    /**
     * Only bind calls this, after its presence check, so every field except castButton arrives
     * non-null.
     */
    private FragmentSearchBinding(LinearLayout rootView, EditText search, ImageView close, @Nullable CastButton castButton,
            NestedScrollView content, RecyclerView seriesList, RecyclerView videoList, ProgressBar paginationLoadingSpinner,
            LinearLayout noResult, TextView noResultTitle, ProgressBar loadingSpinner, NotificationView errorView, View overlay) {
        this.rootView = rootView;
        this.search = search;
        this.close = close;
        this.castButton = castButton;
        this.content = content;
        this.seriesList = seriesList;
        this.videoList = videoList;
        this.paginationLoadingSpinner = paginationLoadingSpinner;
        this.noResult = noResult;
        this.noResultTitle = noResultTitle;
        this.loadingSpinner = loadingSpinner;
        this.errorView = errorView;
        this.overlay = overlay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attach set to false and adds the root by hand, so parent still supplies layout
     * params when it is given; with attachToParent true, a null parent makes addView throw.
     */
    public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentSearchBinding bind(View rootView) {
        // Every ID in this array must be found or bind fails; cast_button is absent from the
        // array, which is what lets castButton be null.
        int[] ids = {R.id.search, R.id.close, R.id.content, R.id.series_list, R.id.video_list, R.id.pagination_loading_spinner,
                R.id.no_result, R.id.no_result_title, R.id.loading_spinner, R.id.error_view, R.id.overlay};
        // IDs are checked in array order, so if close and overlay were both absent the message
        // would name close only.
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                // getResourceName turns the int ID into its full resource name, in the
                // package:id/name form, for the message.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        }
        // Each view is looked up a second time here; the result is typed by the constructor
        // parameter, so a view found under the right ID but of another class throws
        // ClassCastException.
        return new FragmentSearchBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.search),
                ViewBindings.findChildViewById(rootView, R.id.close),
                ViewBindings.findChildViewById(rootView, R.id.cast_button),
                ViewBindings.findChildViewById(rootView, R.id.content),
                ViewBindings.findChildViewById(rootView, R.id.series_list),
                ViewBindings.findChildViewById(rootView, R.id.video_list),
                ViewBindings.findChildViewById(rootView, R.id.pagination_loading_spinner),
                ViewBindings.findChildViewById(rootView, R.id.no_result),
                ViewBindings.findChildViewById(rootView, R.id.no_result_title),
                ViewBindings.findChildViewById(rootView, R.id.loading_spinner),
                ViewBindings.findChildViewById(rootView, R.id.error_view),
                ViewBindings.findChildViewById(rootView, R.id.overlay));
    }
}
