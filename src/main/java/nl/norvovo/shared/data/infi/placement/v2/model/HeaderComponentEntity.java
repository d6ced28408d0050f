/*
 * Holds a header component's title and icon URL beside the type forwarded to ComponentEntity. The
 * superclass's second argument is null, and neither string is checked.
 */
package nl.norvovo.shared.data.infi.placement.v2.model;

public final class HeaderComponentEntity extends ComponentEntity {
    private final String iconUrl;
    private final String title;

    public HeaderComponentEntity(String type, String title, String iconUrl) {
        super(type, null);
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public final String getIconUrl() {
        return this.iconUrl;
    }

    public final String getTitle() {
        return this.title;
    }
}
