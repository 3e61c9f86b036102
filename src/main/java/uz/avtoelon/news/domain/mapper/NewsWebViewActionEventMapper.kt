/*
 * Finds the NewsWebViewActionEvent whose value equals the string, or returns Undefined when none
 * matches.
 */
package uz.avtoelon.news.domain.mapper

import uz.avtoelon.news.domain.model.NewsWebViewActionEvent

class NewsWebViewActionEventMapper {

    fun map(actionEvent: String): NewsWebViewActionEvent {
        return NewsWebViewActionEvent.values().find {
            it.value == actionEvent
        } ?: NewsWebViewActionEvent.Undefined
    }
}
