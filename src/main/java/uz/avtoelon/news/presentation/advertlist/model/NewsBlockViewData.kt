/*
 * Pairs a news list with an integer position for one news block.
 */
package uz.avtoelon.news.presentation.advertlist.model

import uz.avtoelon.news.domain.model.NewsData

data class NewsBlockViewData(
    val newsList: List<NewsData>,
    val positionInList: Int,
)
