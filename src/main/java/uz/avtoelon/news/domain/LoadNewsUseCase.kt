/*
 * Loads news into a presenter and records a clicked bottom article.
 */
package uz.avtoelon.news.domain

import uz.avtoelon.news.domain.model.NewsData

interface LoadNewsUseCase {
    fun executeLoadNews(presenter: LoadNewsPresenter)
    fun saveLastClickedBottomArticle(newsData: NewsData)
}
