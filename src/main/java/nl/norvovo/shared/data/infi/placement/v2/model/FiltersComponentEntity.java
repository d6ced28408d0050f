/*
 * Models a filters component of a placement. It carries a title, layout type, variant, a URL, sort
 * options and analytics, plus a second URL and analytics list for the items it lists. Every value
 * is set once in the constructor and returned unchanged by its getter, with no validation or
 * defaults applied.
 */
package nl.norvovo.shared.data.infi.placement.v2.model;

import java.util.List;

import nl.norvovo.shared.data.infi.placement.v1.model.AnalyticsEntity;

public final class FiltersComponentEntity extends ComponentEntity {
    private final List<AnalyticsEntity> analytics;
    private final String itemsUrl;
    private final List<AnalyticsEntity> itemsAnalytics;
    private final String layoutType;
    private final List<SortOptionEntity> sortOptions;
    private final String title;
    private final String url;
    private final String variant;

    public FiltersComponentEntity(String type, String title, String layoutType, String variant, String url, List<SortOptionEntity> sortOptions, List<AnalyticsEntity> analytics, String itemsUrl, List<AnalyticsEntity> itemsAnalytics) {
        // Only the type reaches ComponentEntity, and its second argument is always null for this
        // subclass.
        super(type, null);
        this.title = title;
        this.layoutType = layoutType;
        this.variant = variant;
        this.url = url;
        // Both lists are kept by reference with no copy or null check. Changing a list the caller
        // passed in therefore changes what getSortOptions, getAnalytics or getItemsAnalytics
        // return.
        this.sortOptions = sortOptions;
        this.analytics = analytics;
        this.itemsUrl = itemsUrl;
        this.itemsAnalytics = itemsAnalytics;
    }

    public final List<AnalyticsEntity> getAnalytics() {
        return this.analytics;
    }

    public final List<AnalyticsEntity> getItemsAnalytics() {
        return this.itemsAnalytics;
    }

    public final String getItemsUrl() {
        return this.itemsUrl;
    }

    public final String getLayoutType() {
        return this.layoutType;
    }

    public final List<SortOptionEntity> getSortOptions() {
        return this.sortOptions;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVariant() {
        return this.variant;
    }
}
