package result

/** The content-detail mappers' name for [Result]. */
typealias FlowResult<T> = Result<T>

/** [broom] under the content-detail mappers' name: a required value missing inside [block] fails the result. */
inline fun <T> catchMapperError(block: ResultUnwrapper.() -> Result<T>): Result<T> = broom(block)
