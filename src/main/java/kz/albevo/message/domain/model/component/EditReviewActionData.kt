package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * Opens a review of the given model for editing, from the given screen.
 */
@Parcelize
@Stable
data class EditReviewActionData(
    val markId: Long,
    val modelId: Long,
    val reviewId: String,
    val screen: String,
    val urlPath: String,
    val urlSource: String
) : MessageComponentModelActionData(ActionType.EditReview)
