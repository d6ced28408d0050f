/*
 * Keeps two string-keyed maps. Initial values are lists that takeFirst consumes one element at a
 * time. Registered providers are added by register and removed through the returned Registration.
 * buildMap starts from the initial values, calls every registered key's providers, and validates
 * each non-null result through accepts. It then stores either a single value or a list of values
 * under that key.
 */
package player.registry;

import A8.O_2;
import A8.s_2;

import app.functions.Function0;
import app.functions.Function1;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class DefaultRegistry implements Registry {
    private final Function1 validator;
    private final Map initialValues;
    private final Map registrations;

    public DefaultRegistry(Map initialValues, Function1 validator) {
        this.validator = validator;
        // A null initialValues gives an empty LinkedHashMap, and so does a null result from O_2.x.
        Map copiedValues = initialValues != null ? O_2.x(initialValues) : null;
        this.initialValues = copiedValues != null ? copiedValues : new LinkedHashMap();
        this.registrations = new LinkedHashMap();
    }

    @Override
    public boolean accepts(Object value) {
        // The validator must return a Boolean; a null result fails on unboxing with
        // NullPointerException.
        return (Boolean) this.validator.invoke(value);
    }

    @Override
    public Map buildMap() {
        Map mutableMap = O_2.x(this.initialValues);
        for (Map.Entry entry : (Set<Map.Entry>) this.registrations.entrySet()) {
            String key = (String) entry.getKey();
            List providers = (List) entry.getValue();
            // Provider lists are never empty, because unregister drops emptied keys. With one
            // provider, a null value leaves the key untouched, keeping any initial value. With two
            // or more, the list keeps nulls in provider order: providers returning 1, null, 2
            // store [1, null, 2].
            if (providers.size() == 1) {
                Object value = ((Function0) providers.get(0)).invoke();
                if (value != null) {
                    if (!this.accepts(value)) {
                        throw new IllegalStateException(PlacementCacheRepository.describeInvalid(value).toString());
                    }
                    mutableMap.put(key, s_2.g(value));
                }
            } else {
                ArrayList accumulated = new ArrayList(providers.size());
                for (int i = 0; i < providers.size(); i++) {
                    Object value = ((Function0) providers.get(i)).invoke();
                    if (value != null && !this.accepts(value)) {
                        throw new IllegalStateException(PlacementCacheRepository.describeInvalid(value).toString());
                    }
                    accumulated.add(value);
                }
                mutableMap.put(key, accumulated);
            }
        }
        return mutableMap;
    }

    @Override
    public Object takeFirst(String key) {
        // The key is removed first, so a missing or empty list yields null and leaves no entry.
        // For example, [a, b, c] returns a and stores a subList view [b, c], while [a] returns a
        // and drops the key.
        List remaining = (List) this.initialValues.remove(key);
        if (remaining != null && !remaining.isEmpty()) {
            if (remaining.size() > 1) {
                this.initialValues.put(key, remaining.subList(1, remaining.size()));
            }
            return remaining.get(0);
        }
        return null;
    }

    @Override
    public Registration register(final String key, final Function0 provider) {
        if (ErrorBodyMapper.isBlank(key)) {
            throw new IllegalArgumentException("Registered key is empty or blank");
        }
        List providers = (List) this.registrations.get(key);
        if (providers == null) {
            providers = new ArrayList();
            this.registrations.put(key, providers);
        }
        providers.add(provider);
        return new Registry.Registration() {
            @Override
            public void unregister() {
                // Re-putting the key moves it to the end of the LinkedHashMap order, changing
                // where buildMap visits it. remove(provider) drops only the first equal entry, so
                // a provider registered twice needs two unregister calls.
                List currentProviders = (List) registrations.remove(key);
                if (currentProviders != null) {
                    currentProviders.remove(provider);
                }
                if (currentProviders != null && !currentProviders.isEmpty()) {
                    registrations.put(key, currentProviders);
                }
            }
        };
    }
}
