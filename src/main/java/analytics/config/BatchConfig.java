/*
 * Holds emitter settings (batch mode, event limit, thread count, timeout, interval, session
 * policy, custom tags, debug and caching flags) in public mutable fields that the EmitterSettings
 * getters return directly. The JSON constructor starts from the no-argument defaults and reads
 * only the caching flag.
 */
package analytics.config;

import configuration.EmitterSettings;

import emitter.BatchMode;
import emitter.SessionPolicy;

import network.EventStore;

import java.util.Map;

import org.json.JSONObject;

public class BatchConfig implements AnalyticsConfig, EmitterSettings {

  public BatchMode mode;
  public int maxEvents;
  public int threadCount;
  public long timeoutMs;
  public long intervalMs;
  public Map customTags;
  public SessionPolicy sessionPolicy;
  public boolean debug;
  public boolean eventCachingEnabled;

  /**
   * Defaults are Single mode, 5 events, 2 threads, a 40000 ms timeout and interval, debug off and
   * caching on; customTags and sessionPolicy stay null.
   */
  public BatchConfig() {
    mode = BatchMode.Single;
    maxEvents = 5;
    threadCount = 2;
    timeoutMs = 40000L;
    intervalMs = 40000L;
    debug = false;
    eventCachingEnabled = true;
  }

  public BatchConfig(JSONObject jObj) {
    this();
    // Caching is turned off only when disableEventCaching is present and true, so
    // {"disableEventCaching":false} or a missing key keeps it on.
    eventCachingEnabled =
        !(jObj.has("disableEventCaching") && jObj.optBoolean("disableEventCaching"));
  }

  /**
   * The copy is field by field, so customTags and sessionPolicy are shared references and a change
   * to the map through one instance shows in the other.
   */
  public BatchConfig copy() {
    BatchConfig batchConfig = new BatchConfig();
    batchConfig.mode = mode;
    batchConfig.maxEvents = maxEvents;
    batchConfig.threadCount = threadCount;
    batchConfig.timeoutMs = timeoutMs;
    batchConfig.intervalMs = intervalMs;
    batchConfig.sessionPolicy = sessionPolicy;
    batchConfig.customTags = customTags;
    batchConfig.debug = debug;
    batchConfig.eventCachingEnabled = eventCachingEnabled;
    return batchConfig;
  }

  @Override
  public int getMaxEvents() {
    return maxEvents;
  }

  @Override
  public int getThreadCount() {
    return threadCount;
  }

  @Override
  public long getTimeout() {
    return timeoutMs;
  }

  @Override
  public boolean isDebug() {
    return debug;
  }

  @Override
  public EventStore getEventStore() {
    return null;
  }

  @Override
  public BatchMode getMode() {
    return mode;
  }

  @Override
  public long getInterval() {
    return intervalMs;
  }

  @Override
  public SessionPolicy getSessionPolicy() {
    return sessionPolicy;
  }

  @Override
  public boolean isEventCachingEnabled() {
    return eventCachingEnabled;
  }

  @Override
  public Map getCustomTags() {
    return customTags;
  }
}
