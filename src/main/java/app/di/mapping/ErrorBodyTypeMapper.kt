package app.di.mapping

/** The error-body type mapper (ErrorBodyTypeMapperFactory builds it) is the class written as ContentTypeMapper. */
typealias ErrorBodyTypeMapper = ContentTypeMapper
