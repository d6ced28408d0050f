// The app's media-route dialog factory: the dark dialog theme is only remembered (the cast
// library's own dialogs are used).
package castdialog

import androidx.mediarouter.app.MediaRouteDialogFactory

class CastDialogFactory(val forceBlackDialogTheme: Boolean) : MediaRouteDialogFactory()
