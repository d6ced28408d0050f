/*
 * Holds an enabled flag, a bypass flag, a list of target URL strings and a merge preference, which
 * default to enabled, no bypass, an empty list and MERGE. The JSON constructor overrides these
 * from the enabled, pref and targetUrl keys and logs a parsing failure instead of throwing it.
 */
package analytics.config;

import constants.MergePreference;

import core.ImaAdsContainer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds external URL configurations which include an enable flag, target URLs, the bypass flag and
 * merge preference.
 */
public class ExternalUrlConfig implements AnalyticsConfig {

  private static final String TAG = "j";
  public boolean enabled = true;
  public boolean bypass = false;
  public List targetUrls;
  public MergePreference mergePreference;

  public ExternalUrlConfig() {
    targetUrls = new ArrayList();
    mergePreference = MergePreference.MERGE;
  }

  private static boolean isValidUrl(String url) {
    // Rejects null, empty and the literal text "null", so those array entries are never added to
    // targetUrls.
    return url != null && !url.isEmpty() && !url.equals("null");
  }

  public boolean isBypass() {
    return bypass;
  }

  public ExternalUrlConfig build() {
    return this;
  }

  /**
   * Instantiate with the specified JSON configuration.
   *
   * @param jObj JSONObject
   */
  public ExternalUrlConfig(JSONObject jObj) {
    this();
    try {
      this.enabled = jObj.optBoolean("enabled", true);
      // pref is used as an ordinal into MergePreference.values(), so an out-of-range number
      // throws. The catch logs it, mergePreference stays MERGE, no URLs are read and enabled keeps
      // its parsed value.
      mergePreference =
          MergePreference.values()[jObj.optInt("pref", MergePreference.MERGE.getValue())];
      if (jObj.has("targetUrl")) {
        JSONArray array = jObj.getJSONArray("targetUrl");
        for (int i = 0; i < array.length(); i++) {
          String str = array.getString(i);
          if (isValidUrl(str)) {
            targetUrls.add(str);
          }
        }
      }
    } catch (Exception e) {
      ImaAdsContainer.error(TAG, "Unable to get remote configuration");
    }
  }
}
