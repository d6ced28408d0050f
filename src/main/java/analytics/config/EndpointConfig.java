package analytics.config;

import network.HttpMethod;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/** Holds endpoint-related configurations used during analytics data collection. */
public class EndpointConfig implements AnalyticsConfig {

  public String endpoint;
  public final HttpMethod method;

  /**
   * Constructor requires the endpoint and HTTP method.
   *
   * @param url the endpoint including scheme, domain, and path
   * @param httpMethod the request method
   */
  public EndpointConfig(String url, HttpMethod httpMethod) {
    Objects.requireNonNull(httpMethod);
    this.method = httpMethod;
    Objects.requireNonNull(url);
    // Check for scheme and prepend just in case
    String scheme = Uri.parse(url).getScheme();
    List<String> supportedSchemes = Arrays.asList("https", "http");
    if (scheme == null || !supportedSchemes.contains(scheme)) {
      this.endpoint = "https://" + url;
    } else {
      this.endpoint = url;
    }
  }
}
