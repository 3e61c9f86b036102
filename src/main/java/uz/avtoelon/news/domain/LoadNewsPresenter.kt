/*
 * Receives availability first, then the news list and bottom article, each only after a successful
 * load.
 */
package uz.avtoelon.news.domain

import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.domain.model.NewsFeatureStateData

interface LoadNewsPresenter {
    fun setNewsFeatureAvailability(newsFeatureStateData: NewsFeatureStateData)
    fun onNewsLoaded(newsList: List<NewsData>)
    fun onBottomArticleLoaded(newsData: NewsData)
}
