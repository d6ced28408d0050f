/*
 * Extension that wraps any iterator in an IteratorWrapper and returns it as a plain Iterator.
 */
package iteration

fun Iterator<Any?>.wrapIterator(): Iterator<Any?> {
    return IteratorWrapper(this)
}
