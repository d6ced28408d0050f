/*
 * Single-method hook that maps an HTTP response and its request type to a resulting HttpResponse.
 */
package app.network;

import com.bitmovin.player.api.network.HttpRequestType;
import com.bitmovin.player.config.network.HttpResponse;

public interface HttpResponsePreprocessor {
    HttpResponse preprocessHttpResponse(HttpRequestType type, HttpResponse response);
}
