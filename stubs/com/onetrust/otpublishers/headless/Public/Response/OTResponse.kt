package com.onetrust.otpublishers.headless.Public.Response

/** Stand-in for the consent SDK's start result. */
class OTResponse(val responseCode: Int, val responseMessage: String)
