/*
 * Pairs an action kind with its payload to form one page event.
 */
package uz.avtoelon.news.domain.model

data class NewsWebViewPageEvent(
    val actionName: NewsWebViewActionEvent,
    val payloadData: NewsWebViewPayloadData
)
