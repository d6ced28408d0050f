package seriesdetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The series detail's argument: the series to show (the graph's "seriesId"). */
data class SeriesDetailArgs(val seriesId: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("seriesId", seriesId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeriesDetailArgs =
            SeriesDetailArgs(requireNotNull(bundle.getString("seriesId")) { "seriesId is missing" })
    }
}
