/*
 * Creates a ConcurrentHashMap presized to the given capacity and returns it as a raw Map.
 */
package app.util3;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConcurrentMaps {
    public static final Map newMap(int capacity) {
        return new ConcurrentHashMap(capacity);
    }
}
