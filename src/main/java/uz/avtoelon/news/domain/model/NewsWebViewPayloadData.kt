/*
 * Carries a page event's payload; params, userId, token and shareLink may be null.
 */
package uz.avtoelon.news.domain.model

data class NewsWebViewPayloadData(
    val text: String,
    val name: String,
    val params: Map<String, Any?>?,
    val independentEvent: String,
    val userId: Long?,
    val token: String?,
    val shareLink: String?
)
