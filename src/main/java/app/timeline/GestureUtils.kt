/*
 * Derives placement data for a node and its children and hands it to a J_2. publishPlacement works
 * on a parent, and publishSiblingOrder works on one flagged child. Both use isClustered to decide
 * whether the children's count goes in the first or the second argument.
 */
package app.timeline

import B0.b_2
import B0.k_2
import B0.n_2
import B0.q_2
import androidx.appcompat.app.F_2
import d0.g_2
import d0.h_2
import f1.J_2
import kotlin.math.abs

public object GestureUtils {
    public fun hasAnchorOrNeighbor(node: n_2): Boolean =
        k_2.a(node.n(), q_2.a_5.a()) != null || k_2.a(node.n(), q_2.a_5.x()) != null

    private fun hasNegativeOffset(offset: b_2): Boolean = offset.b() < 0 || offset.a() < 0

    public fun publishPlacement(node: n_2, layoutInfo: J_2) {
        // An explicit b_2 under the a() key wins outright: its two values become the span, and the
        // marker scan below is skipped.
        val explicit = k_2.a(node.n(), q_2.a_5.a()) as b_2?
        if (explicit != null) {
            layoutInfo.p0(toSpan(explicit))
            return
        }
        val markers = node.t().filterTo(mutableListOf()) { child -> child.n().h(q_2.a_5.y()) }
        if (markers.isNotEmpty() && k_2.a(node.n(), q_2.a_5.x()) != null) {
            val stacked = isClustered(markers)
            // Clustered markers give (1, count), otherwise (count, 1). For example, three
            // clustered markers pass 1 and 3. Nothing is published without markers or without the
            // x() key.
            layoutInfo.p0(J_2.e_2.a(if (stacked) 1 else markers.size, if (stacked) markers.size else 1, false, 0))
        }
    }

    public fun publishSiblingOrder(node: n_2, layoutInfo: J_2) {
        F_2.a(k_2.a(node.n(), q_2.a_5.b()))
        val parent = node.r() ?: return
        if (k_2.a(parent.n(), q_2.a_5.x()) == null) return
        val anchor = k_2.a(parent.n(), q_2.a_5.a()) as b_2?
        if (anchor != null && hasNegativeOffset(anchor)) return
        if (!node.n().h(q_2.a_5.y())) return
        val markers = parent.t().filterTo(mutableListOf()) { child ->
            child.n().h(q_2.a_5.y())
        }
        if (markers.isEmpty()) return
        // Counts the marker siblings whose q().p0() is strictly below this node's, so equal values
        // tie. Siblings at 1 and 4 with the node at 4 give 1.
        val before = markers.fold(0) { acc, child ->
            acc + if (child.q().p0() < node.q().p0()) 1 else 0
        }
        val stacked = isClustered(markers)
        // When clustered, before goes in the third argument, otherwise in the first. So before=2
        // gives (0,1,2,1) or (2,1,0,1), and only a non-null result reaches q0.
        J_2.f_2.a(
            if (stacked) 0 else before,
            1,
            if (stacked) before else 0,
            1,
            false,
            node.n().v(q_2.a_5.y()) { false },
        )?.let(layoutInfo::q0)
    }

    private fun toSpan(offset: b_2): J_2.e_2 =
        J_2.e_2.a(offset.b(), offset.a(), false, 0)

    // Sums the distances between neighbouring children and reports whether the horizontal spread exceeds the vertical one.
    private fun isClustered(children: List<n_2>): Boolean {
        // Zero or one child counts as clustered, so the empty-list throw below is never reached
        // from here.
        if (children.size < 2) return true

        val diffs = if (children.size == 0 || children.size == 1) {
            emptyList()
        } else {
            val result = ArrayList<g_2>()
            var previous = children[0]
            val rest = children.subList(1, children.lastIndex + 1)
            for (child in rest) {
                // Differences are taken between consecutive children only, so the total is a
                // summed path, not the distance from the first child to the last.
                val dx = abs(g_2.m(previous.i().d()) - g_2.m(child.i().d()))
                val dy = abs(g_2.n(previous.i().d()) - g_2.n(child.i().d()))
                result += g_2.d(
                    h_2.a(dx, dy),
                )
                previous = child
            }
            result
        }

        val total = when (diffs.size) {
            1 -> diffs[0].v()
            else -> {
                if (diffs.isEmpty()) {
                    throw UnsupportedOperationException("Empty collection can't be reduced.")
                }
                var accumulator = diffs.first()
                for (element in diffs.subList(1, diffs.lastIndex + 1)) {
                    accumulator = g_2.d(g_2.r(accumulator.v(), element.v()))
                }
                accumulator.v()
            }
        }

        val sumX = g_2.m(total)
        val sumY = g_2.n(total)

        return sumY < sumX
    }
}
