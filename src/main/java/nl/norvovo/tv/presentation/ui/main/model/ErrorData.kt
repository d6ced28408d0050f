/*
 * Holds optional resource ids for an error screen's title, description and button text, and is
 * Parcelable so it can be put in a Bundle.
 */
package nl.norvovo.tv.presentation.ui.main.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.res.StringIds

@Parcelize
data class ErrorData(
    val title: Int? = StringIds.error_title,
    val description: Int? = StringIds.error_description,
    val ctaText: Int? = StringIds.error_cta,
) : Parcelable
