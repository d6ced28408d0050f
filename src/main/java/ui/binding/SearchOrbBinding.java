/*
 * Binds an icon and a leanback SearchOrbView from the search_orb layout attached to a parent. bind
 * resolves search_icon then search_orb under the parent and throws, naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.leanback.widget.SearchOrbView;

import app.res.IdIds;
import app.res.StringIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchOrbBinding implements ViewBinding {
    private final View rootView;

    public final AppCompatImageView icon;

    /**
     * Cast to SearchOrbView, so the view at search_orb must be that class or a subclass.
     */
    public final SearchOrbView searchOrb;

    private SearchOrbBinding(View view, AppCompatImageView appCompatImageView, SearchOrbView searchOrbView) {
        this.rootView = view;
        this.icon = appCompatImageView;
        this.searchOrb = searchOrbView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * If search_icon is absent, the orb is never looked up and the exception names search_icon.
     */
    public static SearchOrbBinding bind(View view) {
        int id = IdIds.search_icon;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = IdIds.search_orb;
            SearchOrbView searchOrbView = (SearchOrbView) ViewBindings.findChildViewById(view, id);
            if (searchOrbView != null) {
                return new SearchOrbBinding(view, appCompatImageView, searchOrbView);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null parent is rejected before inflation. Otherwise the parent receives the views and
     * becomes the root.
     */
    public static SearchOrbBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            layoutInflater.inflate(StringIds.search_orb, viewGroup);
            return bind(viewGroup);
        }
        throw new NullPointerException("parent");
    }
}
