package uz.avtoelon.composemvp.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import uz.avtoelon.news.domain.model.NewsData

internal suspend fun MainPageViewModel.newsBottomArticleClickAction(newsData: NewsData) {
    loadNewsUseCase.saveLastClickedBottomArticle(newsData)
    newsAnalyticsFacade.sendBottomPinnedArticleClickedEvent()
    // Lets the pinned article animation finish before the state is cleared
    delay(1000L)
    // After the delay, the state write is switched to uiContext rather than the caller's context.
    withContext(uiContext) {

        clearBottomPinnedNewsStateAction()
    }
}
