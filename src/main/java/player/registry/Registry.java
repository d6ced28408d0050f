/*
 * Contract for validating values, building a map, taking first values by key, and registering
 * undoable providers.
 */
package player.registry;

import app.functions.Function0;

import java.util.Map;

public interface Registry {
    boolean accepts(Object value);

    Map buildMap();

    Object takeFirst(String key);

    Registration register(String key, Function0 provider);

    public interface Registration {
        void unregister();
    }
}
