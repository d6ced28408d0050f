package com.bitmovin.player.config.network

import com.bitmovin.player.model.drm.DrmData

/**
 * Object used for requests done for DRM data.
 *
 * @property drmData is the DRM Data that has been used to create the request
 *
 * @property url is the url of the request
 *
 * @property headers are the HTTP headers of the request. In case their are multiple values
 * assigned to one key of the headers, the will be concatenated as comma separated list.
 *
 * @property body is the body used for the request
 *
 * @property httpMethod is used HTTP method.
 *
 */
class DrmRequest(val drmData: DrmData, url: String, headers: MutableMap<String, String>?, body: ByteArray?, httpMethod: String):
    HttpRequest(url, headers, body, httpMethod)
