/*
 * Declares start and finish callbacks plus request, whose Kotlin Continuation parameter and Object
 * result match the shape Kotlin gives a suspend function seen from Java.
 */
package app.sync;

import app.analytics2.AnalyticsEvent;
import app.analytics2.Destination;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface SyncListener {

    void onStarted(AnalyticsEvent analyticsEvent);

    void onFinished(Destination destinationName);

    Object request(boolean flag, String first, String second, String third, String fourth, String fifth, String sixth,
                   String seventh, List<app.config.Feature> list, Continuation coroutineContinuation);
}
