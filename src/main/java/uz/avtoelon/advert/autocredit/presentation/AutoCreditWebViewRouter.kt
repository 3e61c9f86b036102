/*
 * Builds the Intent that opens the auto-credit web page for one advert, carrying the page URL and
 * the screen title as extras.
 */
package uz.avtoelon.advert.autocredit.presentation

import android.content.Context
import android.content.Intent

import uz.avtoelon.util.UriWrapper

class AutoCreditWebViewRouter(
    private val uriWrapper: UriWrapper
) {

    fun createIntent(
        context: Context,
        advertId: Long,
        screenTitle: String,
        analyticParams: Map<String, String>
    ): Intent {
        return Intent(context, AutoCreditWebViewActivity::class.java).apply {
            // The advert id fills the %s in AUTO_CREDIT_URL_FMT, then uriWrapper adds the
            // analytics map; for example, id 7 gives the endpoint plus "/wv/credit/7/" with those
            // params.
            putExtra(AUTO_CREDIT_URL, getUrlWithAnalyticsParams(AUTO_CREDIT_URL_FMT.format(advertId.toString()), analyticParams))
            putExtra(AUTO_CREDIT_SCREEN_TITLE_KEY, screenTitle)
        }
    }

    private fun getUrlWithAnalyticsParams(url: String, analyticParams: Map<String, String>): String {
        return uriWrapper.getUriString(url, analyticParams)
    }
}
