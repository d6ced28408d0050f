package row

import typehandlers.TypeHandler
import vg.PlacementCallbacks

/** A page's rows ([ug.DynamicHomeViewModel.Section]): title, then the tiles in a carousel, as on the home. */
class RowRule : TypeHandler by PlacementCallbacks()
