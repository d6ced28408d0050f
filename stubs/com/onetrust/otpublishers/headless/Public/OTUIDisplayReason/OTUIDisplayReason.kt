package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason

/** Stand-in for the consent SDK's reason a view was shown. */
class OTUIDisplayReason(val responseCode: Int, val responseMessage: String)
