/*
 * Turns an error type string into an ErrorType: only an exact match with MissingSubscriptionType's
 * message yields that object, and every other string, empty included, is wrapped as
 * CustomErrorType.
 */
package app.di.mapping

import app.error.ErrorWithData.ErrorType
import app.error.ErrorWithData.ErrorType.CustomErrorType
import app.error.ErrorWithData.ErrorType.MissingSubscriptionType

class ContentTypeMapper {

  fun map(type: String): ErrorType {
    return when (type) {
      MissingSubscriptionType.message -> MissingSubscriptionType
      else -> CustomErrorType(type)
    }
  }
}
