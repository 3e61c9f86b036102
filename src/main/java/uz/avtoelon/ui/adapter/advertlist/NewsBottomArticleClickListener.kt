/*
 * Callback for a tapped news article, receiving its NewsData.
 */
package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.news.domain.model.NewsData

interface NewsBottomArticleClickListener {
    fun onNewsBottomArticleClicked(newsData: NewsData)
}
