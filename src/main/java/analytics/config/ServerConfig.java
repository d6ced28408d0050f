package analytics.config;

import configuration.NetworkConfig2;

import constants.Encoding;

import core.ImaAdsContainer;

import network.HttpMethod;
import network.Protocol;
import network.RequestBuilder;

import android.net.Uri;

import java.util.Locale;
import java.util.Objects;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Implements the server configuration.
 *
 * <p>These values fallback to defaults if remote JSON configuration data is not received.
 */
public class ServerConfig implements NetworkConfig2, AnalyticsConfig {

  private static final String TAG = "e";
  private String endpoint = "https://appgw.conviva.com";
  private HttpMethod method = HttpMethod.POST;

  @Override
  public HttpMethod getMethod() {
    return method;
  }

  public RequestBuilder requestBuilder;
  private Protocol protocol = Protocol.HTTPS;
  public String pathPrefix = "ctp";
  public Encoding encoding = Encoding.Gzip;
  public boolean mendEnabled = true;
  public OkHttpClient httpClient;
  public CookieJar cookieJar;

  /** Instantiate with defaults. */
  public ServerConfig() {}

  /**
   * Instantiate with the specified URL EndPoint.
   *
   * @param endpointUrl Custom server endpoint
   */
  public ServerConfig(String endpointUrl) {
    this(endpointUrl, HttpMethod.POST);
  }

  /**
   * Instantiate with the specified URL EndPoint and HTTP method.
   *
   * @param endpointUrl Custom server endpoint
   * @param requestMethod Request method to be used
   */
  public ServerConfig(String endpointUrl, HttpMethod requestMethod) {
    Objects.requireNonNull(requestMethod);
    this.method = requestMethod;
    Objects.requireNonNull(endpointUrl);
    String scheme = Uri.parse(endpointUrl).getScheme();
    if (scheme == null) {
      this.endpoint = "https://" + endpointUrl;
      this.protocol = Protocol.HTTPS;
    } else {
      switch (scheme) {
        case "https":
          this.endpoint = endpointUrl;
          this.protocol = Protocol.HTTPS;
          break;

        case "http":
          this.endpoint = endpointUrl;
          this.protocol = Protocol.HTTP;
          break;

        default:
          // Any other scheme: the whole URL gets the https:// prefix
          this.endpoint = "https://" + endpointUrl;
          this.protocol = Protocol.HTTPS;
          break;
      }
    }
  }

  /**
   * Instantiate with the specified JSON configuration.
   *
   * @param jObj JSONObject
   */
  public ServerConfig(JSONObject jObj) {
    // Starts from the default endpoint, so a failing key leaves the earlier values in place.
    this("https://appgw.conviva.com");
    try {
      // "endpoint" is required. If it is missing, the exception skips every later key and all
      // defaults stay.
      this.endpoint = jObj.getString("endpoint");
      // The endpoint is already replaced by this point. A missing or unknown "method" therefore
      // keeps POST alongside the new endpoint.
      this.method = HttpMethod.valueOf(jObj.getString("method").toUpperCase(Locale.getDefault()));
      Encoding noneEncoding = Encoding.None;
      String enc = jObj.optString("enc", Encoding.Gzip.getValue()).toLowerCase();
      // Only the exact value of None, compared in lower case, disables compression. Any other
      // value, or no "enc" key, selects Gzip.
      this.encoding = enc.equals(noneEncoding.getValue()) ? noneEncoding : Encoding.Gzip;
      this.mendEnabled = jObj.optBoolean("mend", true);
    } catch (Exception e) {
      ImaAdsContainer.error(TAG, "Unable to get remote configuration");
    }
  }

  @Override
  public String getEndpoint() {
    return endpoint;
  }

  @Override
  public Protocol getProtocol() {
    return protocol;
  }

  @Override
  public String getPathPrefix() {
    return pathPrefix;
  }

  @Override
  public Encoding getEncoding() {
    return encoding;
  }

  @Override
  public boolean isMendEnabled() {
    return mendEnabled;
  }

  @Override
  public OkHttpClient getHttpClient() {
    return httpClient;
  }

  @Override
  public RequestBuilder getRequestBuilder() {
    return requestBuilder;
  }

  @Override
  public CookieJar getCookieJar() {
    return cookieJar;
  }
}
