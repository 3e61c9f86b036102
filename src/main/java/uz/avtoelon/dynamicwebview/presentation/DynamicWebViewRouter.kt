/*
 * Builds the navigation payloads that open DynamicWebViewActivity: a ScreenData that packs an
 * endpoint and query parameters under shared keys, and Intents that unpack it again. The
 * ScreenData-based createIntent reverses createScreenData and moves the language-keyed title out
 * of the parameters into a separate toolbar-title extra.
 */
package uz.avtoelon.dynamicwebview.presentation

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import uz.avtoelon.menu.tiles.domain.model.TileTranslatableLabel

class DynamicWebViewRouter {

    fun createScreenData(
        webViewEndpoint: String,
        queryParameters: Map<String, String>,
    ): ScreenData = ScreenData(
        type = ScreenType.Activity(),
        key = "dynamic_web_view_screen",
        data = mapOf(
            DYNAMIC_WEB_VIEW_ENDPOINT to webViewEndpoint,
            DYNAMIC_WEB_VIEW_QUERY_PARAMETERS to queryParameters,
        ),
    )

    fun createIntent(context: Context, webViewEndpoint: String, title: TileTranslatableLabel) =
        Intent(context, DynamicWebViewActivity::class.java).apply {
            putExtra(DYNAMIC_WEB_VIEW_ENDPOINT, webViewEndpoint)
            putExtra(DYNAMIC_WEB_VIEW_NATIVE_TOOLBAR_TITLE, title)
        }

    /**
     * A missing or wrongly typed endpoint becomes a null extra; missing parameters become an empty
     * map.
     */
    fun createIntent(context: Context, screenData: ScreenData) =
        Intent(context, DynamicWebViewActivity::class.java).apply {
            val webViewEndpoint = screenData.data[DYNAMIC_WEB_VIEW_ENDPOINT] as? String
            @Suppress("UNCHECKED_CAST")
            val queryParameters = (screenData.data[DYNAMIC_WEB_VIEW_QUERY_PARAMETERS] as? Map<String, String>)
                ?.toMutableMap()
                ?: mutableMapOf()
            // Removing the title here keeps "ru"/"uz" out of the forwarded parameters, e.g. {ru:
            // "A", uz: "B", id: "5"} leaves {id: "5"} and the title ("A", "B").
            val title = queryParameters.popWebViewTitle()

            putExtra(DYNAMIC_WEB_VIEW_ENDPOINT, webViewEndpoint)
            // Copying into a HashMap lets putExtra store it through its Serializable overload.
            putExtra(DYNAMIC_WEB_VIEW_QUERY_PARAMETERS, HashMap(queryParameters))
            putExtra(DYNAMIC_WEB_VIEW_NATIVE_TOOLBAR_TITLE, title)
        }
}
