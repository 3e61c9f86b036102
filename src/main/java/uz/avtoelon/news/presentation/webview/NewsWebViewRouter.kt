/*
 * Builds navigation data for the news web view screen, either as a ScreenData or as an Intent for
 * NewsWebViewActivity. createScreenData stores the path, query parameters and source under the
 * shared extra keys. The ScreenData overload of createIntent reads those same keys back, so the
 * map from createScreenData is its expected input.
 */
package uz.avtoelon.news.presentation.webview

import android.content.Context
import android.content.Intent
import java.util.HashMap
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.news.presentation.advertlist.model.NewsWebViewSource

class NewsWebViewRouter {

    fun createScreenData(
        webViewEndpoint: String,
        queryParameters: Map<String, String>,
        source: NewsWebViewSource,
    ) = ScreenData(
        type = ScreenType.Activity(),
        key = "news_web_view_screen",
        data = mapOf(
            NEWS_WEB_VIEW_PATH to webViewEndpoint,
            NEWS_WEB_VIEW_QUERY_PARAMETERS to queryParameters,
            NEWS_WEB_VIEW_SOURCE to source,
        ),
    )

    /**
     * This overload sets only the path and source extras and adds no query parameters.
     */
    fun createIntent(context: Context, webViewPath: String, newsWebViewSource: NewsWebViewSource) =
        Intent(context, NewsWebViewActivity::class.java).apply {
            putExtra(NEWS_WEB_VIEW_PATH, webViewPath)
            putExtra(NEWS_WEB_VIEW_SOURCE, newsWebViewSource)
        }

    fun createIntent(context: Context, screenData: ScreenData) =
        Intent(context, NewsWebViewActivity::class.java).apply {
            // Each value is read with a safe cast, so a missing or wrongly typed entry gives a
            // null path, an empty query map, or UNDEFINED, not an exception.
            val routerPath = screenData.data[NEWS_WEB_VIEW_PATH] as? String
            val routerQueryParameters = screenData.data[NEWS_WEB_VIEW_QUERY_PARAMETERS] as? Map<String, String> ?: mapOf()
            val routerSource = screenData.data[NEWS_WEB_VIEW_SOURCE] as? NewsWebViewSource ?: NewsWebViewSource.UNDEFINED

            putExtra(NEWS_WEB_VIEW_PATH, routerPath)
            // The map is copied into a HashMap because Intent extras accept a Serializable, and a
            // plain Map is not one.
            putExtra(NEWS_WEB_VIEW_QUERY_PARAMETERS, HashMap(routerQueryParameters))
            putExtra(NEWS_WEB_VIEW_SOURCE, routerSource)
        }
}
