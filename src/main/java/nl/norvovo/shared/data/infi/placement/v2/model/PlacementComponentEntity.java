/*
 * Holds a component title and its list of PlacementComponentItemEntity entries. The type goes to
 * ComponentEntity with null as the second argument, and the items list is stored exactly as
 * passed, null included.
 */
package nl.norvovo.shared.data.infi.placement.v2.model;

import java.util.List;

public final class PlacementComponentEntity extends ComponentEntity {
    private final List<PlacementComponentItemEntity> items;
    private final String title;

    public PlacementComponentEntity(String type, String title, List<PlacementComponentItemEntity> items) {
        super(type, null);
        this.title = title;
        this.items = items;
    }

    public final List<PlacementComponentItemEntity> getItems() {
        return this.items;
    }

    public final String getTitle() {
        return this.title;
    }
}
