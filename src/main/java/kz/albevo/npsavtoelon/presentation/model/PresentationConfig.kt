/*
 * Groups a view, an optional page and dialog view, and in-app review data.
 */
package kz.albevo.npsavtoelon.presentation.model

import android.view.View
import kz.albevo.npsavtoelon.domain.model.InAppReviewData

data class PresentationConfig(
    val view: View,
    val page: String?,
    val dialogView: View?,
    val inAppReviewData: InAppReviewData
)
