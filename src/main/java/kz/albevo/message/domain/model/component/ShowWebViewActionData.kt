/*
 * Carries a single URL for an action whose type is always ShowWebView.
 */
package kz.albevo.message.domain.model.component

import androidx.compose.runtime.Stable
import kotlinx.parcelize.Parcelize

@Parcelize
@Stable
data class ShowWebViewActionData(
    val url: String
) : MessageComponentModelActionData(ActionType.ShowWebView)
