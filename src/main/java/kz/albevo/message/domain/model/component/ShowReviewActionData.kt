/*
 * Holds the ids, URL path and URL source for an action whose type is fixed to ShowReview.
 */
package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Parcelize
@Stable
data class ShowReviewActionData(
    val markId: Long,
    val modelId: Long,
    val reviewId: String,
    val urlPath: String,
    val urlSource: String
) : MessageComponentModelActionData(ActionType.ShowReview)
