/*
 * Sends the news feature's analytics events through an AnalyticsFacade: A/B group assignment,
 * toolbar and pinned-banner clicks, "show all" clicks, inline article clicks and news block views.
 * Callers pass zero-based block positions, which are sent one-based as strings. Absent optional
 * context values become null entries in the sendEvent call. The AdvertListData overloads resolve a
 * listing source and delegate to the overloads that take it as a string. View events are
 * deduplicated per block position through a mutable set held by the instance.
 */
package uz.avtoelon.news.presentation.advertlist

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.EventParameter
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.news.domain.model.NewsFeatureStateData

class NewsAnalyticsFacade(
    private val analyticsFacade: AnalyticsFacade
) {
    // Block positions for which the "viewed" event was already sent.
    private val viewedAnalyticsSendForPosition = mutableSetOf<Int>()

    fun sendNewsABTestGroupEvent(newsFeatureStateData: NewsFeatureStateData) {
        // A state flagged as cached sends nothing, so only a non-cached state reports a test
        // group.
        if (newsFeatureStateData.isCachedState) return
        val group = when {
            // An enabled feature reports group B; a disabled one reports group A.
            newsFeatureStateData.isEnabled -> IN_ARTICLE_TEST_B_GROUP
            else -> IN_ARTICLE_TEST_A_GROUP
        }
        analyticsFacade.sendEvent(group)
    }

    fun sendToolbarNewsButtonClickedEvent() {
        analyticsFacade.sendEvent(CLICK_NEWS_BUTTON)
    }

    fun sendBottomPinnedArticleClickedEvent() {
        analyticsFacade.sendEvent(CLICK_ARTICLE_BANNER)
    }

    fun sendShowAllTopButtonClickedEvent(
        source: String,
        blockPosition: Int,
    ) {
        // A block at position 0 is sent as "1". This event differs from the card variant below
        // only in its type value, "text" rather than "card".
        analyticsFacade.sendEvent(
            CLICK_INLINE_ARTICLE_SHOW_ALL,
            EventParameter(BLOCK_POSITION, (blockPosition + INDEX_FROM_ONE_SHIFT).toString()),
            EventParameter("type", SHOW_ALL_BUTTON_TYPE_TEXT),
            EventParameter("source", source),
        )
    }

    fun sendShowAllCardButtonClickedEvent(
        source: String,
        blockPosition: Int,
    ) {
        analyticsFacade.sendEvent(
            CLICK_INLINE_ARTICLE_SHOW_ALL,
            EventParameter(BLOCK_POSITION, (blockPosition + INDEX_FROM_ONE_SHIFT).toString()),
            EventParameter("type", SHOW_ALL_BUTTON_TYPE_CARD),
            EventParameter("source", source),
        )
    }

    fun sendNewsBlockArticleClickEvent(
        articleId: String,
        source: String,
        category: String?,
        section: String?,
        listingType: String?,
        searchId: String?,
        advertListData: AdvertListData,
        blockPosition: Int,
    ) {
        // The listing source comes from advertListData and can be null for list types that
        // getInitialAnalyticsSource does not match.
        sendNewsBlockArticleClickEvent(
            articleId = articleId,
            source = source,
            category = category,
            section = section,
            listingType = listingType,
            searchId = searchId,
            listingSource = advertListData.getInitialAnalyticsSource(),
            blockPosition = blockPosition,
        )
    }

    fun sendNewsBlockArticleClickEvent(
        articleId: String,
        source: String,
        category: String?,
        section: String?,
        listingType: String?,
        searchId: String?,
        listingSource: String?,
        blockPosition: Int,
    ) {
        // Each optional value that is null is passed as a null entry rather than a parameter, so
        // the event carries only the context the caller supplied.
        analyticsFacade.sendEvent(
            CLICK_INLINE_ARTICLE,
            EventParameter(ARTICLE_ID, articleId),
            EventParameter("source", source),
            EventParameter(BLOCK_POSITION, (blockPosition + INDEX_FROM_ONE_SHIFT).toString()),
            category?.let { EventParameter("category", it) },
            section?.let { EventParameter(SECTION, it) },
            listingType?.let { EventParameter("listing_type", it) },
            listingSource?.let { EventParameter("listing_source", it) },
            searchId?.let { EventParameter("search_id", it) },
        )
    }

    fun sendNewsBlockViewedEvent(
        source: String,
        category: String?,
        section: String?,
        listingType: String?,
        searchId: String?,
        advertListData: AdvertListData,
        blockPosition: Int,
    ) {
        sendNewsBlockViewedEvent(
            source = source,
            category = category,
            section = section,
            listingType = listingType,
            searchId = searchId,
            listingSource = advertListData.getInitialAnalyticsSource(),
            blockPosition = blockPosition,
        )
    }

    fun sendNewsBlockViewedEvent(
        source: String,
        category: String?,
        section: String?,
        listingType: String?,
        searchId: String?,
        listingSource: String?,
        blockPosition: Int,
    ) {
        // The set is never cleared here, so each position sends at most one view event for the
        // life of this instance. For example, a second view of position 2 returns at this check.
        if (viewedAnalyticsSendForPosition.contains(blockPosition)) return
        viewedAnalyticsSendForPosition.add(blockPosition)
        analyticsFacade.sendEvent(
            VIEW_INLINE_ARTICLE,
            EventParameter("source", source),
            EventParameter(BLOCK_POSITION, (blockPosition + INDEX_FROM_ONE_SHIFT).toString()),
            category?.let { EventParameter("category", it) },
            section?.let { EventParameter(SECTION, it) },
            listingType?.let { EventParameter("listing_type", it) },
            listingSource?.let { EventParameter("listing_source", it) },
            searchId?.let { EventParameter("search_id", it) },
        )
    }

    /**
     * A Search list with no source gives an empty string, so listing_source is still sent. The
     * other three search types return their value unchanged. Any other list type gives null, which
     * drops listing_source from the event.
     */
    private fun AdvertListData.getInitialAnalyticsSource(): String? = when (this) {
        is AdvertListData.Search -> initialAnalyticsSource ?: ""
        is AdvertListData.SearchSavedList -> initialAnalyticsSource
        is AdvertListData.SearchSubscription -> initialAnalyticsSource
        is AdvertListData.SearchRecommendation -> initialAnalyticsSource
        else -> null
    }
}

// Block positions are reported 1-based.
private const val INDEX_FROM_ONE_SHIFT = 1

/**
 * Event names and parameter keys below are sent to analyticsFacade exactly as written.
 */
private const val IN_ARTICLE_TEST_A_GROUP = "in_article_test_a_group"

private const val IN_ARTICLE_TEST_B_GROUP = "in_article_test_b_group"

private const val CLICK_NEWS_BUTTON = "click_news_button"

private const val CLICK_ARTICLE_BANNER = "click_article_banner"

private const val CLICK_INLINE_ARTICLE_SHOW_ALL = "click_inline_article_show_all"

/**
 * The value stored under this key is the shifted position, so a zero-based block at index 11 is
 * sent as "12".
 */
private const val BLOCK_POSITION = "block_position"

private const val SHOW_ALL_BUTTON_TYPE_TEXT = "text"

private const val SHOW_ALL_BUTTON_TYPE_CARD = "card"

private const val CLICK_INLINE_ARTICLE = "click_inline_article"

/**
 * This event is sent only from sendNewsBlockViewedEvent, after its per-position check.
 */
private const val VIEW_INLINE_ARTICLE = "view_inline_article"

private const val ARTICLE_ID = "article_id"

private const val SECTION = "section"
