/*
 * Reports a tap on an article in the main page's news block to news analytics.
 */
package uz.avtoelon.composemvp.main

import uz.avtoelon.news.domain.model.NewsData

internal suspend fun MainPageViewModel.sendNewsArticleClickAction(newsData: NewsData, blockPosition: Int) {
    // The three nulls leave those event fields empty, while listType and searchId come from the
    // view model.
    newsAnalyticsFacade.sendNewsBlockArticleClickEvent(
        newsData.id,
        "main",
        null,
        null,
        listType,
        searchId,
        null,
        blockPosition
    )
}
