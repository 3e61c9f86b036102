package uz.avtoelon.ui.adapter.advertlist

import uz.avtoelon.news.domain.model.NewsData

/**
 * Интерфейс для обработки кликов по новостной ячейке
 *
 * @param blockPosition позиция блока новостей в списке
 */
interface NewsArticleClickListener {

    /**
     * blockPosition is the position of the news block in the list, not of the article inside it.
     */
    fun onNewsArticleClicked(newsData: NewsData, blockPosition: Int)
}
