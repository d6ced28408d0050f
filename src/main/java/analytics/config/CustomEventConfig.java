/*
 * Holds a blocklist of event names that starts with two default entries. The JSON constructor
 * replaces those entries with the strings under blocklist when that key holds an array, and logs
 * any exception instead of throwing it.
 */
package analytics.config;

import core.ImaAdsContainer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomEventConfig implements AnalyticsConfig {

  public ArrayList blocklist =
      new ArrayList(Arrays.asList("conviva_fragment_view", "conviva_compose_view"));
  private final String TAG = CustomEventConfig.class.getSimpleName();

  public CustomEventConfig() {}

  public CustomEventConfig(JSONObject jsonObject) {
    try {
      JSONArray jsonBlocklist = jsonObject.optJSONArray("blocklist");
      // A missing or non-array blocklist key keeps the defaults, while an empty array leaves the
      // list empty.
      if (jsonBlocklist != null) {
        if (blocklist == null) {
          this.blocklist = new ArrayList();
        } else {
          this.blocklist.clear();
        }

        for (int i = 0; i < jsonBlocklist.length(); i++) {
          this.blocklist.add(jsonBlocklist.getString(i));
        }
      }
    } catch (Exception e) {
      ImaAdsContainer.error(
          this.TAG,
          "Exception caught in CustomEventConfiguration :: " + e.getLocalizedMessage());
    }
  }
}
