/*
 * Holds two prebuilt lambda singletons for a filters-list skeleton: a four-argument one drawing
 * one FiltersListItemSkeleton per call and a two-argument one drawing FiltersListSkeleton with a
 * fixed 3. Each is wrapped once through c_2.c with the key its body gives p_2.Q, and both use the
 * same skip-or-render pattern.
 */
package skeleton

import L.m_2
import L.p_2
import T.c_2
import app.defaults.y_2
import kotlin.jvm.internal.Lambda

internal object SkeletonComposables {

    // Composable lambda singletons of the filters list skeleton
    private val skeletonItemsContent: Function4<y_2, Int, m_2, Int, Unit> = c_2.c(
        1326138880,
        false,
        SkeletonItemsContent
    )

    private object SkeletonItemsContent : Lambda<Unit>(4), Function4<y_2, Int, m_2, Int, Unit> {
        fun renderItems(items: y_2, index: Int, composer: m_2, changed: Int) {
            // 0x281 keeps bits 0, 7 and 9; skipping is possible only when the result is 128, e.g.
            // changed 128 may skip if composer.u() is true, while changed 129 gives 129 and
            // renders.
            if ((changed and 0x281) != 128 || !composer.u()) {
                if (p_2.H()) {
                    p_2.Q(
                        1326138880,
                        changed,
                        -1,
                        "nl.norvovo.tv.presentation.ui.placement.v2.components.view.ComposableSingletons${'$'}FiltersListSkeletonKt.lambda-1.<anonymous> (FiltersListSkeleton.kt:26)"
                    )
                }
                // items and index are not read; every call draws the same item skeleton.
                FiltersListItemSkeleton.render(composer, 0)
                if (p_2.H()) {
                    p_2.P()
                }
            } else {
                composer.B()
            }
        }

        override fun invoke(p1: y_2, p2: Int, p3: m_2, p4: Int) {
            renderItems(p1, p2, p3, p4)
        }
    }

    val skeletonContent: Function2<m_2, Int, Unit> = c_2.c(
        -1000394401,
        false,
        SkeletonContent
    )

    private object SkeletonContent : Lambda<Unit>(2), Function2<m_2, Int, Unit> {
        private fun renderSkeleton(composer: m_2, changed: Int) {
            if ((changed and 0xb) != 2 || !composer.u()) {
                if (p_2.H()) {
                    p_2.Q(
                        -1000394401,
                        changed,
                        -1,
                        "nl.norvovo.tv.presentation.ui.placement.v2.components.view.ComposableSingletons${'$'}FiltersListSkeletonKt.lambda-2.<anonymous> (FiltersListSkeleton.kt:35)"
                    )
                }
                // The first argument is always 3, so this lambda draws the same skeleton each
                // time.
                FiltersListSkeleton.render(
                    3,
                    composer,
                    6
                )
                if (p_2.H()) {
                    p_2.P()
                }
            } else {
                composer.B()
            }
        }

        override fun invoke(p1: m_2, p2: Int) {
            renderSkeleton(p1, p2)
        }
    }

    /**
     * The same stored instance is returned on every call.
     */
    fun getSkeletonItemsContent(): Function4<y_2, Int, m_2, Int, Unit> = skeletonItemsContent
}
