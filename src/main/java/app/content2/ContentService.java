package app.content2;

import app.components.SortOption;
import app.loading.CoroutineContinuation;
import tuple.StringPair;

public interface ContentService {
    void cancel();

    /**
     * Each fetch returns Object and takes the continuation as its last argument; new calls should
     * keep that shape.
     */
    Object getSummary(String bId, String cId, CoroutineContinuation continuation);

    Object getDetail(String bId, String cId, CoroutineContinuation continuation);

    Object getImage(String imageId, String cId, SortOption sort, int size, int scale, CoroutineContinuation continuation);

    Object getThumbnail(String thumbId, String cId, CoroutineContinuation continuation);

    Object getVideo(String bId, String cId, StringPair token, SortOption sort, int expiresSeconds, int bundleId, CoroutineContinuation continuation);
}
