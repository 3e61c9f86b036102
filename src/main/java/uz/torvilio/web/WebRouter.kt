/*
 * Builds the ways to open WebActivity: as a ScreenData description, as an Intent from a url and
 * title, or as an Intent from existing ScreenData. The first two share one map builder, so both
 * store the url and title under URL_KEY and TITLE_KEY.
 */
package uz.torvilio.web

import android.content.Context
import android.content.Intent
import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.utility.putAllFrom
import kz.albevo.sdk.util.Utils

class WebRouter {

    fun createScreenData(url: String, title: String): ScreenData {
        return ScreenData(
            ScreenType.Activity(),
            "web_view",
            getWebViewScreenDataMap(url, title)
        )
    }

    fun createIntent(context: Context, url: String, title: String?): Intent {
        val intent = Intent(
            context,
            WebActivity::class.java
        )
        intent.putExtras(
            Utils.makeBundleFromMap(
                getWebViewScreenDataMap(
                    url,
                    title ?: ""
                )
            )
        )
        return intent
    }

    fun createIntent(context: Context, screenData: ScreenData): Intent {
        val intent = Intent(context, WebActivity::class.java)
        // Copies the ScreenData contents in as extras. The target stays WebActivity whatever the
        // ScreenData's type or name.
        intent.putAllFrom(screenData)
        return intent
    }

    private fun getWebViewScreenDataMap(url: String, title: String) = mutableMapOf<String, String>().apply {
        put(URL_KEY, url)
        put(TITLE_KEY, title)
    }
}
