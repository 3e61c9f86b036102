/*
 * Builds navigation targets for the in-app web screen: either a ScreenData keyed "web_view" for
 * the deeplink layer, or an Intent that opens WebActivity directly. The URL and title routes share
 * one two-entry map under URL_KEY and TITLE_KEY, so their extras use the same names.
 */
package uz.avtoelon.web

import android.content.Context
import android.content.Intent

import kz.albevo.deeplink.model.ScreenData
import kz.albevo.deeplink.model.ScreenType
import kz.albevo.deeplink.utility.putAllFrom
import kz.albevo.sdk.util.Utils

class WebRouter {

    fun createScreenData(
        url: String,
        title: String,
    ): ScreenData {
        return ScreenData(
            type = ScreenType.Activity(),
            key = "web_view",
            data = getWebViewScreenDataMap(
                url = url,
                title = title
            )
        )
    }

    fun createIntent(
        context: Context,
        url: String,
        title: String?,
    ): Intent {
        return Intent(
            context,
            WebActivity::class.java
        ).apply {
            putExtras(
                Utils.makeBundleFromMap(
                    getWebViewScreenDataMap(
                        url = url,
                        title = title.orEmpty()
                    )
                )
            )
        }
    }

    fun createIntent(
        context: Context,
        screenData: ScreenData,
    ): Intent {
        return Intent(
            context,
            WebActivity::class.java
        ).apply {
            // Extras come from the given ScreenData via putAllFrom, not from the URL and title
            // map.
            putAllFrom(screenData)
        }
    }

    private fun getWebViewScreenDataMap(url: String, title: String): MutableMap<String, String> {
        return mutableMapOf(
            URL_KEY to url,
            TITLE_KEY to title
        )
    }
}

/**
 * These keys name the extras for URL and title; renaming them changes what both builders write.
 */
const val TITLE_KEY = "title"
const val URL_KEY = "url"
