/*
 * Forwards analytics calls to one measurement object, which is built once inside a lazily created,
 * process-wide connector. Events and conditional user-property clears must pass static checks
 * before they reach the measurement object. Listener registration keeps at most one proxy per
 * origin in a concurrent map. getInstance must be called first, and every later call returns the
 * connector built on the first call, though the null checks still run each time.
 */
package analytics.connector;

import cert.client.Preconditions;

import android.content.Context;
import android.os.Bundle;

import appmeasurement.MeasurementSdk;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.firebase.f_2;

import events.EventSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Passes analytics calls on to a measurement instance and keeps the registered listeners.
 */
public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that a thread reading a non-null value in the unlocked first check sees a fully
     * constructed connector.
     */
    private static volatile AnalyticsConnector instance;

    /**
     * Maps an origin string to the proxy built for it; being a ConcurrentHashMap, it rejects null
     * keys and values.
     */
    final Map listeners;
    private final MeasurementSdk measurement;

    /**
     * Returns an instance of AnalyticsConnectorImpl.
     *
     * @param app The app.
     * @param context Must not be null, nor may its application context.
     * @param subscriber The event subscriber.
     * @return {@link AnalyticsConnectorImpl}. It returns the same instance if this function
     *     called again.
     */
    public static AnalyticsConnector getInstance(f_2 app,
                                                 Context context,
                                                 EventSubscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the outer check skips the lock once the connector exists, and
        // the inner check stops two threads that both saw null from building it twice.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // Sized for the single optional flag; when the branch below is skipped, the
                    // bundle is passed on empty.
                    Bundle bundleWithDefaultEnabledFlag = new Bundle(1);
                    if (app.u()) {
                        subscriber.subscribe(
                                com.google.firebase.b_2.class, Runnable::run, event -> {
                                    throw null;
                                });
                        bundleWithDefaultEnabledFlag.putBoolean(
                                "dataCollectionDefaultEnabled", app.t());
                    }
                    // Assigned only after the measurement object and the connector are fully
                    // built, so readers of the volatile field see either null or a finished
                    // instance.
                    instance =
                            new AnalyticsConnectorImpl(
                                    a1_2.f(context, null, null, null, bundleWithDefaultEnabledFlag).y());
                }
            }
        }
        return instance;
    }

    private AnalyticsConnectorImpl(MeasurementSdk measurement) {
        Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
        this.listeners = new ConcurrentHashMap();
    }

    @Override
    public Map getUserProperties(boolean includeInternal) {
        return measurement.getUserProperties(null, null, includeInternal);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // Replaced with an empty bundle before the checks, so none of them receives null params.
        if (params == null) {
            params = new Bundle();
        }
        // Three checks run in order: origin, then name with params, then all three together. Any
        // failure drops the event silently and makes no measurement call.
        if (!com.google.firebase.analytics.connector.internal.c_2.j(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.c_2.e(name, params)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.c_2.h(origin, name, params)) {
            return;
        }
        // Runs on the params only after every check has passed, just before forwarding.
        com.google.firebase.analytics.connector.internal.c_2.d(origin, name, params);
        measurement.logEvent(origin, name, params);
    }

    @Override
    public int getMaxUserProperties(String appId) {
        return measurement.getMaxUserProperties(appId);
    }

    @Override
    public void clearConditionalUserProperty(
            String userPropertyName, String origin, Bundle params) {
        // Only a non-null origin is checked; a null origin goes straight to the measurement call.
        if (origin != null && !com.google.firebase.analytics.connector.internal.c_2.e(origin, params)) {
            return;
        }
        measurement.clearConditionalUserProperty(userPropertyName, origin, params);
    }

    @Override
    public List getConditionalUserProperties(
            String origin, String name) {
        // Each returned bundle is converted one for one, in order; no bundles gives an empty list.
        List conditionalUserProperties = new ArrayList<>();
        List<Bundle> bundles = measurement.getConditionalUserProperties(origin, name);
        for (Bundle bundle : bundles) {
            conditionalUserProperties.add(com.google.firebase.analytics.connector.internal.c_2.a(bundle));
        }
        return conditionalUserProperties;
    }

    private boolean isRegistered(String origin) {
        // True only for a non-empty origin whose map entry is non-null.
        return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
    }

    @Override
    public Registration registerListener(String origin, AnalyticsListener listener) {
        Preconditions.checkNotNull(listener);
        if (!com.google.firebase.analytics.connector.internal.c_2.j(origin)) {
            return null;
        }
        // Refuses a second registration for the same origin and returns null, keeping the first
        // proxy.
        if (isRegistered(origin)) {
            return null;
        }
        MeasurementSdk measurement = this.measurement;
        Object listener_proxy = null;
        // Only these two origins get a proxy; any other origin that passed the check still returns
        // null and nothing is stored.
        if ("fiam".equals(origin)) {
            listener_proxy = new com.google.firebase.analytics.connector.internal.b_2(measurement, listener);
        } else if ("clx".equals(origin)) {
            listener_proxy = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
        }
        if (listener_proxy == null) {
            return null;
        }

        // Stored only once a proxy exists, so the map never holds an entry for an unsupported
        // origin.
        listeners.put(origin, listener_proxy);
        return new Registration() {};
    }

    @Override
    public void unregisterListener(ListenerToken listener) {
        // Tokens that fail the check are ignored; otherwise the value derived from the token is
        // passed to setConditionalUserProperty.
        if (!com.google.firebase.analytics.connector.internal.c_2.g(listener)) {
            return;
        }
        measurement.setConditionalUserProperty(com.google.firebase.analytics.connector.internal.c_2.b(listener));
    }
}
