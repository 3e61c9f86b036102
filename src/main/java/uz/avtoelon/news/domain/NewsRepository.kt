/*
 * Data source for DefaultLoadNewsUseCase. Each load returns a Response that the use case treats as
 * either Success or a failure. Saving reports failure as Unit, and the saved bottom article id may
 * be null.
 */
package uz.avtoelon.news.domain

import kz.albevo.sdk.util.model.Response

import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData
import uz.avtoelon.news.domain.model.NewsLoadLanguageType

interface NewsRepository {
    fun isNewsFeatureEnabled(): Response<NewsFeatureStateData, Exception>
    fun loadNews(loadLanguageType: NewsLoadLanguageType): Response<List<NewsData>, Exception>
    fun loadBottomArticle(loadLanguageType: NewsLoadLanguageType): Response<NewsData, Exception>
    fun saveLastClickedBottomArticle(articleId: String): Response<Unit, Unit>
    fun getLastClickedBottomArticleId(): String?
}
