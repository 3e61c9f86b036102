/*
 * Holds the keys shared by the ScreenData map and the Intent extras, and the news root path
 * strings.
 */
@file:JvmName("NewsWebViewRouterKt")

package uz.avtoelon.news.presentation.webview

internal const val NEWS_WEB_VIEW_PATH = "news_web_view_path"
internal const val NEWS_WEB_VIEW_QUERY_PARAMETERS = "news_web_view_query_parameters"
internal const val NEWS_WEB_VIEW_SOURCE = "news_web_view_source"

internal const val NEWS_ROOT_PATH_UZ = "uz/yangiliklar"
internal const val NEWS_ROOT_PATH_RU = "yangiliklar"

internal const val EMPTY_STRING = ""
