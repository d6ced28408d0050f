// Stand-in for Compose for TV (androidx.tv:tv-foundation), which no registry here serves: where a
// focused item settles in a TV list, kept as given; the lists it is handed to scroll as Compose's own.
package androidx.tv.foundation

class PivotOffsets(
    val parentFraction: Float = 0.3f,
    val childFraction: Float = 0f,
)
