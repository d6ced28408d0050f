/*
 * Copies a header map into a LinkedHashMap that keeps the source's iteration order, replacing null
 * values with empty strings. It then wraps that map in an AnalyticsModel inside a successful
 * Result. A PreviousMapperError becomes a failed Result that carries the error's payload.
 */
package app.di.mapping;

import app.playback.AnalyticsModel;
import com.triple.broom.data.PreviousMapperError;
import result.Result;
import result.ResultUnwrapper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HeaderMapMapper {
    public final Result invoke(Map map) {
        try {
            // never taken; lets the mapping error be caught below
            if (false) {
                throw (PreviousMapperError) null;
            }
            Result.Companion companion = Result.Companion;
            ResultUnwrapper resultUnwrapper = ResultUnwrapper.INSTANCE;
            Result.Companion companion2 = Result.Companion;
            // A null input is treated as an empty map, so the result is a success holding an empty
            // AnalyticsModel map.
            Map headers = map == null ? java.util.Collections.emptyMap() : map;
            Map linkedHashMap = new LinkedHashMap<>(headers.size());
            Iterator it = headers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                // Values must be Strings or null. Any other type makes this cast throw a
                // ClassCastException, which this method does not catch.
                Object value = (String) entry.getValue();
                linkedHashMap.put(key, value == null ? "" : value);
            }
            return companion2.success(new AnalyticsModel(linkedHashMap));
        } catch (PreviousMapperError e) {
            return Result.Companion.failure(e.getError());
        }
    }
}
