/*
 * Keeps two prebuilt lambda singletons for a show-more tile: a three-argument one that draws a
 * CircleIconButton, a W_2.a element sized by the theme's itemSpacing and the show_more label
 * inside one laid-out group, and a two-argument one that renders ShowMoreItem with an action that
 * does nothing. Each is wrapped once through c_2.c with a fixed key matching the key its body
 * passes to p_2.Q, then stored and reused. Both bodies skip their work through composer.B() when
 * their changed mask test and composer.u() allow it.
 */
package skeleton

import L.K1_2
import L.m_2
import L.p_2
import T.c_2
import app.res.StringIds2
import app.ui.components.CircleIconButton
import androidx.compose.foundation.layout.o_2
import kotlin.jvm.internal.Lambda
import theme.AppTheme
import z.W_2
import z.j_2

/**
 * Pre-instantiated composable lambdas for ShowMoreItem.
 *
 * This object holds stable references to:
 * - lambda-1: Card content lambda
 * - lambda-2: Card wrapper lambda (full ShowMoreItem composable)
 */
internal object ShowMoreComposables {

    /**
     * Lambda that renders the full ShowMoreItem composable
     * with a no-op show more action.
     */
    val showMoreFooterContent: Function2<m_2, Int, Unit> = c_2.c(
        -1656667198,
        false,
        ShowMoreFooterContent
    )

    /**
     * Lambda that renders the inner card content.
     */
    private val showMoreCardContent: Function3<j_2, m_2, Int, Unit> = c_2.c(
        420303581,
        false,
        ShowMoreCardContent
    )

    /**
     * Card body lambda; c_2.c stores it, and callers reach it only through getShowMoreCardContent.
     */
    private object ShowMoreCardContent : Lambda<Unit>(3), Function3<j_2, m_2, Int, Unit> {
        private fun renderCard(item: j_2, composer: m_2, changed: Int) {
            // Skip test: 0x51 keeps bits 0, 4 and 6, so the body is skipped only when the result
            // is exactly 16 and composer.u() is true; e.g. changed 16 gives 16 and may skip, while
            // changed 17 gives 17 and always renders.
            if ((changed and 0x51) != 16 || !composer.u()) {
                // p_2.Q runs only when p_2.H() is true, and p_2.P at the end is guarded the same
                // way so the two stay paired.
                if (p_2.H()) {
                    p_2.Q(
                        420303581,
                        changed,
                        -1,
                        "nl.norvovo.tv.presentation.ui.placement.v2.components.view.ComposableSingletons${'$'}ShowMoreItemKt.lambda-1.<anonymous> (ShowMoreItem.kt:42)"
                    )
                }
                val arrangement = z.a_2.a.b()
                val alignment = X.b_2.a.g()
                val rowMod = o_2.c(
                        androidx.compose.ui.d_2.a_5,
                        0.0f,
                        1,
                        null)
                val columnComposer = composer
                val measurePolicy = z.h_2.a(
                    arrangement,
                    alignment,
                    columnComposer,
                    54
                )
                val currentCompositeKeyHash = L.k_2.a(columnComposer, 0)
                val localMap = columnComposer.F()
                val modifier = androidx.compose.ui.c_2.e(
                    columnComposer,
                    rowMod
                )
                val factory = w0.g_2.n0.a()
                if (columnComposer.x() !is L.g_2) {
                    L.k_2.c()
                }
                columnComposer.t()
                // factory is only used when composer.n() is true; otherwise H() is called and no
                // factory is passed.
                if (columnComposer.n()) {
                    columnComposer.M(factory)
                } else {
                    columnComposer.H()
                }
                val updater = K1_2.a(columnComposer)
                val updateTarget = updater
                K1_2.b(updateTarget, measurePolicy, w0.g_2.n0.c())
                K1_2.b(updateTarget, localMap, w0.g_2.n0.e())
                val setCompositeKeyHash = w0.g_2.n0.b()
                // The key hash is written only when updater.n() is true or the stored g() differs
                // from currentCompositeKeyHash, so an unchanged hash is not set again.
                if (updater.n() || updater.g() != currentCompositeKeyHash) {
                    updater.J(currentCompositeKeyHash)
                    updater.f(
                        currentCompositeKeyHash,
                        setCompositeKeyHash
                    )
                }
                K1_2.b(updateTarget, modifier, w0.g_2.n0.d())
                val columnScope = z.k_2.a
                val contentComposer = composer
                // Children are drawn in this order: icon button, the W_2.a element sized by
                // itemSpacing, then the show_more text.
                CircleIconButton.CircleIconButton(
                    contentComposer,
                    0
                )
                val theme = AppTheme
                W_2.a(
                    o_2.h(androidx.compose.ui.d_2.a_5, theme.dimensions(contentComposer, 6)
                        .itemSpacing()),
                    contentComposer,
                    0
                )
                // The label uses show_more, body typography and primary text color from AppTheme;
                // the only non-zero float in the l_2.m call is itemSpacing.
                I.h_2.a(
                    z0.f_2.a(
                        StringIds2.show_more,
                        contentComposer,
                        0
                    ),
                    androidx.compose.foundation.layout.l_2.m(androidx.compose.ui.d_2.a_5, 0.0f, theme.dimensions(contentComposer, 6)
                        .itemSpacing(), 0.0f, 0.0f, 13, null),
                    theme.colors(contentComposer, 6)
                        .text()
                        .primary(),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    theme.typography(contentComposer, 6)
                        .body(),
                    contentComposer,
                    0,
                    0,
                    65528
                )
                // contentComposer.Q() runs after the three children and before the trace end call,
                // only on the non-skipped path.
                contentComposer.Q()
                if (p_2.H()) {
                    p_2.P()
                }
            } else {
                // Skipped path: nothing is drawn and no trace call is made.
                composer.B()
            }
        }

        override fun invoke(p1: j_2, p2: m_2, p3: Int) {
            renderCard(
                p1,
                p2,
                p3
            )
        }
    }

    private object ShowMoreFooterContent : Lambda<Unit>(2), Function2<m_2, Int, Unit> {
        private fun renderFooter(composer: m_2, changed: Int) {
            // Skip test: 0xb keeps bits 0, 1 and 3; only a result of 2 lets composer.u() decide to
            // skip, e.g. changed 2 may skip while changed 3 gives 3 and renders.
            if ((changed and 0xb) != 2 || !composer.u()) {
                if (p_2.H()) {
                    p_2.Q(
                        -1656667198,
                        changed,
                        -1,
                        "nl.norvovo.tv.presentation.ui.placement.v2.components.view.ComposableSingletons${'$'}ShowMoreItemKt.lambda-2.<anonymous> (ShowMoreItem.kt:63)"
                    )
                }
                // Passes null as the first argument and ShowMoreNoOpAction as the action, with
                // fixed ints 48 and 1, so invoking the tile's action changes nothing.
                ShowMoreItem.render(
                    null,
                    ShowMoreNoOpAction,
                    composer,
                    48,
                    1
                )
                if (p_2.H()) {
                    p_2.P()
                }
            } else {
                composer.B()
            }
        }

        /**
         * Singleton action with an empty invoke, so ShowMoreItem gets the same action object on
         * every render.
         */
        object ShowMoreNoOpAction : Lambda<Unit>(0), Function0<Unit> {
            override fun invoke() {
                // No-op action
            }
        }

        override fun invoke(p1: m_2, p2: Int) {
            renderFooter(
                p1,
                p2
            )
        }
    }

    /**
     * Get the pre-instantiated card content lambda for ShowMoreItem.
     *
     * @return Pre-instantiated Function3 lambda that renders the show more content
     */
    fun getShowMoreCardContent(): Function3<j_2, m_2, Int, Unit> = showMoreCardContent
}
