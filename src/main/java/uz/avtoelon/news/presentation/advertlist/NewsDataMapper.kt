package uz.avtoelon.news.presentation.advertlist

import uz.avtoelon.news.domain.model.NewsData
import uz.avtoelon.news.presentation.advertlist.model.NewsBlockViewData

internal class NewsDataMapper {

    // The same news list is shown as two blocks at fixed list positions.
    fun map(newsDataList: List<NewsData>): List<NewsBlockViewData> = listOf(
        NewsBlockViewData(newsDataList, NEWS_BLOCK_FIRST_POSITION),
        NewsBlockViewData(newsDataList, NEWS_BLOCK_SECOND_POSITION),
    )
}

/**
 * Both blocks are always produced, even for an empty list. Their positions are fixed and do not
 * depend on list size.
 */
private const val NEWS_BLOCK_FIRST_POSITION = 2

private const val NEWS_BLOCK_SECOND_POSITION = 11
