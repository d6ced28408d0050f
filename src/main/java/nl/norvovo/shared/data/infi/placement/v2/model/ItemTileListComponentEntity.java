/*
 * Describes a list of item tiles: title, extended flag, layout type, variant, content URL, sort
 * options and analytics. All of these are set once in the constructor and read back through
 * getters.
 */
package nl.norvovo.shared.data.infi.placement.v2.model;

import java.util.List;

import nl.norvovo.shared.data.infi.placement.v1.model.AnalyticsEntity;

public final class ItemTileListComponentEntity extends ComponentEntity {
    private final List<AnalyticsEntity> analytics;
    /**
     * This is a boxed Boolean, so it may be null. isExtended returns it as is, and unboxing a null
     * into a boolean throws NullPointerException.
     */
    private final Boolean isExtended;
    private final String layoutType;
    private final List<SortOptionEntity> sortOptions;
    private final String title;
    private final String url;
    private final String variant;

    public ItemTileListComponentEntity(String type, String title, Boolean isExtended, String layoutType, String variant, String url, List<SortOptionEntity> sortOptions, List<AnalyticsEntity> analytics) {
        // Passes null as the second ComponentEntity argument.
        super(type, null);
        this.title = title;
        this.isExtended = isExtended;
        this.layoutType = layoutType;
        this.variant = variant;
        this.url = url;
        // The lists are stored by reference, without copying.
        this.sortOptions = sortOptions;
        this.analytics = analytics;
    }

    public final List<AnalyticsEntity> getAnalytics() {
        return this.analytics;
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

    public final Boolean isExtended() {
        return this.isExtended;
    }
}
