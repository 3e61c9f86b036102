/*
 * Carries an optional title, description and message id for an action typed UpdateMessageState;
 * any of them may be null.
 */
package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Parcelize
@Stable
data class UpdateMessageStateActionData(
    val title: String?,
    val description: String?,
    val messageId: Long?
) : MessageComponentModelActionData(ActionType.UpdateMessageState)
