/*
 * Declares five fetch operations that differ only in their argument lists; each ends with a
 * CoroutineContinuation and returns a plain Object, so every caller must cast the result.
 */
package app.download;

import app.components.SortOption;
import app.loading.CoroutineContinuation;

public interface DownloadService {

    /**
     * Arguments are positional and headerValue2 comes before headerValue1, so swapping the two
     * Strings still compiles but puts each value in the wrong slot.
     */
    Object fetchFirst(
            String headerValue2,
            String headerValue1,
            Integer q1,
            Integer q2,
            CoroutineContinuation coroutineContinuation
    );

    Object fetchSecond(
            String pathVar,
            String qParam,
            SortOption sortOption,
            CoroutineContinuation coroutineContinuation
    );

    Object fetchThird(
            String contentId,
            String value,
            Integer e1,
            Integer f1,
            CoroutineContinuation coroutineContinuation
    );

    Object fetchFourth(
            String headerG,
            String headerH,
            SortOption sortOption,
            CoroutineContinuation coroutineContinuation
    );

    Object fetchFifth(
            String headerM,
            String headerN,
            Integer q1,
            Integer q2,
            CoroutineContinuation coroutineContinuation
    );
}
