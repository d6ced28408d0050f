/*
 * Supplies the view factory that RowLoader hands to AndroidView, creating a
 * TvNotificationContainerView for the given Context.
 */
package skeleton

import android.content.Context

import nl.norvovo.tv.presentation.ui.components.view.xml.TvNotificationContainerView

internal val LoaderViewFactory: (Context) -> TvNotificationContainerView = { context ->
    TvNotificationContainerView(context)
}
