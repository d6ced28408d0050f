/*
 * Sealed base type whose subclasses each pass a non-null id.
 */
package nl.norvovo.shared.data.infi.stream.model

sealed class AssetEntity(val id: String)
