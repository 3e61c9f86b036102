/*
 * Settings keys and defaults, plus the six-hour lifetime of the feature-flag check.
 */
@file:JvmName("NewsLocalDataSourceKt")

package uz.avtoelon.news.data

/**
 * This is 21,600,000 ms, which fits in an Int before it widens to Long.
 */
internal const val SIX_HOURS_IN_MILLIS: Long = 1000 * 60 * 60 * 6

internal const val NEWS_ENABLED_LAST_UPDATE_KEY = "news_enabled_last_update"

internal const val LAST_CLICKED_BOTTOM_ARTICLE = "last_clicked_bottom_article"

internal const val DEFAULT_SAVED_TIME = 0L

internal const val EMPTY_BANNER_ARTICLE_ID = ""
