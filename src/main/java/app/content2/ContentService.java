/*
 * Extends PlacementSource with cancel and five lookups in Kotlin suspend style: each lookup takes
 * a Continuation that receives a Result and returns Object, which is either the value or the
 * coroutine suspension marker.
 */
package app.content2;

import app.components.Component;
import app.components.Filter;
import app.components.SortOption;
import app.content.ContentTile;
import app.content.ItemTileListComponentItems;
import java.util.List;
import kotlin.Pair;
import kotlin.coroutines.Continuation;
import result.Result;

public interface ContentService extends placementdomain.PlacementSource {
    void cancel();

    Object getSummary(String bId, String cId, Continuation<? super Result<Component>> continuation);

    Object getDetail(String bId, String cId, Continuation<? super Result<List<Filter>>> continuation);

    Object getImage(String imageId, String cId, SortOption sort, int size, int scale, Continuation<? super Result<ItemTileListComponentItems>> continuation);

    Object getThumbnail(String thumbId, String cId, Continuation<? super Result<List<Component>>> continuation);

    /**
     * Besides the two ids, this lookup takes a string pair, a sort option and two ints, and yields
     * a ContentTile list.
     */
    Object getVideo(String bId, String cId, Pair<String, String> token, SortOption sort, int expiresSeconds, int bundleId, Continuation<? super Result<List<ContentTile>>> continuation);
}
