package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

/**
 * A request to the given address with the given parameters.
 */
@Parcelize
@Stable
data class CustomRequestActionData(
    val url: String,
    val parameters: Map<String, String>?
) : MessageComponentModelActionData(ActionType.CustomRequest)
