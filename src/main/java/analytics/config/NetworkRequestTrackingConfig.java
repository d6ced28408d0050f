/*
 * Holds request-tracking settings parsed from JSON: an enabled flag, a string blocklist and
 * collect-attributes text. The JSON constructor reads the blocklist and attributes only when
 * enabled is true, resets both to empty otherwise, and logs any exception instead of throwing it.
 * The getters and parse helpers synchronize on one AtomicBoolean that serves only as a monitor
 * object.
 */
package analytics.config;

import core.ImaAdsContainer;

import tracking.RequestTrackingSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestTrackingConfig implements RequestTrackingSettings, AnalyticsConfig {

  private final String TAG = NetworkRequestTrackingConfig.class.getSimpleName();
  public boolean enabled;
  protected List blocklist = new ArrayList();
  protected String collectAttributes = "";
  private final AtomicBoolean lock = new AtomicBoolean();

  public NetworkRequestTrackingConfig() {}

  private void parseBlocklist(JSONObject json) throws JSONException {
    JSONArray jsonBlocklist = json.optJSONArray("blocklist");
    synchronized (lock) {
      if (jsonBlocklist != null) {
        // The list is cleared only when a blocklist array is present, so a missing key keeps the
        // current entries.
        blocklist.clear();
        for (int i = 0; i < jsonBlocklist.length(); i++) {
          blocklist.add(jsonBlocklist.getString(i));
        }
      }
    }
  }

  private void parseCollectAttributes(JSONObject json) {
    JSONArray jsonCollectAttributes = json.optJSONArray("collectattr");
    synchronized (lock) {
      if (jsonCollectAttributes != null) {
        // Stored as the array's JSON text, for example ["a","b"], not as a list.
        this.collectAttributes = jsonCollectAttributes.toString();
      }
    }
  }

  @Override
  public List getBlocklist() {
    synchronized (lock) {
      // Returns the internal list itself, so the lock covers only this read and not what the
      // caller does with the list later.
      return blocklist;
    }
  }

  @Override
  public String getCollectAttributes() {
    synchronized (lock) {
      return collectAttributes;
    }
  }

  public NetworkRequestTrackingConfig(JSONObject jsonObject) {
    try {
      boolean isEnabled;
      synchronized (lock) {
        isEnabled = jsonObject.optBoolean("enabled", false);
        this.enabled = isEnabled;
      }
      if (isEnabled) {
        parseBlocklist(jsonObject);
        parseCollectAttributes(jsonObject);
      } else {
        blocklist.clear();
        collectAttributes = "";
      }
    } catch (Exception e) {
      ImaAdsContainer.error(
          TAG,
          "Exception caught in NetworkRequestTrackingConfiguration :: "
              + e.getLocalizedMessage());
    }
  }

  @Override
  public boolean isEnabled() {
    synchronized (lock) {
      return enabled;
    }
  }
}
