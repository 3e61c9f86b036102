/*
 * Decides where an incoming link goes: after reporting the link to the analytics handler, the
 * activity either sends the link back to a browser or passes it to
 * TorvilioDeeplinkDispatchActivity, then finishes. The browser path is taken when the referrer or
 * the link matches the sign-in or account markers, or when a previous redirect was saved less than
 * RANGE_CONTAINS_MS ago. Choosing that path saves the current time in private preferences, which
 * is the state the next call reads for the time check.
 */
package uz.torvilio.deeplink.presentation

import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.Intent.EXTRA_REFERRER
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Browser

import kz.albevo.applinking.AppLinkingAnalyticsHandler
import kz.albevo.sdk.util.Logger

import org.koin.android.ext.android.getDefaultScope

import uz.torvilio.ui.BaseActivity

private val TAG = Logger.makeLogTag(TorvilioDeeplinkPreprocessActivity::class.java.simpleName)
private const val LAST_TIME_REDIRECT_KEY = "last_redirect"
private const val DEEPLINK_PREF = "deeplink_pref"
private const val URL_SCHEME = "http://"
private const val CHROME_IDENTIFIER = "chrome"
private const val TORVILIO_SIGN_IN = "/signin"
private const val TORVILIO_MY = "/my"
private const val ID_TORVILIO_KZ = "id.auto-market.example"
private const val TOKEN_KEY = "token"
/**
 * Width in milliseconds of the window after a saved redirect during which later links also go back
 * to the browser.
 */
private const val RANGE_CONTAINS_MS = 5000

class TorvilioDeeplinkPreprocessActivity : BaseActivity() {

    /**
     * Resolved from the Koin default scope on first use, which happens in onCreate.
     */
    private val appLinkingAnalyticsFacade: AppLinkingAnalyticsHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getDefaultScope().get(AppLinkingAnalyticsHandler::class)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDynamicLinksAnalytics()
        // If the redirect path is chosen but no browser launch intent can be built, the null
        // result falls through to the dispatch intent. The redirect time has still been saved in
        // that case.
        startActivity(getBrowserIntent() ?: createDeeplinkDispatchIntent())
        finish()
    }

    private fun initDynamicLinksAnalytics() {
        appLinkingAnalyticsFacade.handleAppLinkAnalytics(this)
    }

    /**
     * Returns null when no redirect rule matches. The timestamp and the RESULT_CANCELED result are
     * set before the browser intent is built.
     */
    private fun getBrowserIntent(): Intent? {
        val extras = intent.extras
        val linkUri = intent.data?.toString()
        val browserId = getBrowser(extras)
        val referrer = getReferrer(extras)
        return if (hasRedirectReferrer(linkUri, referrer)) {
            saveCurrentTimeRedirect()
            setResult(RESULT_CANCELED)
            createBrowserLaunchIntent(browserId)
        } else {
            null
        }
    }

    private fun getBrowser(extras: Bundle?) =
        extras?.get(Browser.EXTRA_APPLICATION_ID)?.toString()

    private fun getReferrer(extras: Bundle?): String? =
        extras?.get(EXTRA_REFERRER)?.toString()

    // The link is sent back to the browser when it comes from the sign-in pages
    // or when another redirect happened only a moment ago.
    private fun hasRedirectReferrer(
        uri: String?,
        referrer: String?
    ) = isReferrer(referrer) || isBlockedUri(uri) || isLastRedirectNotExpired()

    /**
     * Matches by substring anywhere in the referrer, so a referrer matches if it contains any of
     * the three markers.
     */
    private fun isReferrer(referrer: String?) = referrer?.contains(ID_TORVILIO_KZ) == true ||
        referrer?.contains(TORVILIO_MY) == true || referrer?.contains(TORVILIO_SIGN_IN) == true

    /**
     * A "/my" link is sent back only when it also contains "token", while any link containing
     * "/signin" is sent back.
     */
    private fun isBlockedUri(uri: String?) =
        (uri?.contains(TORVILIO_MY) == true && uri.contains(TOKEN_KEY)) ||
            uri?.contains(TORVILIO_SIGN_IN) == true


    /**
     * A stored value of zero or less, including the -1 default when nothing is saved, is passed
     * through unchanged; -1 then falls outside the range. Otherwise the elapsed time is computed:
     * saved at 1000 and now 4000 gives 3000, which is inside 0..5000. At 7000 it gives 6000 and
     * the check is false. A clock set back gives a negative value and also false.
     */
    private fun isLastRedirectNotExpired(): Boolean {
        val currentTime = System.currentTimeMillis()
        val lastTimeRedirect = with(sharedPref) {
            val lastRedirect = getLong(LAST_TIME_REDIRECT_KEY, -1)
            if (lastRedirect > 0) {
                currentTime - lastRedirect
            } else {
                lastRedirect
            }
        }

        return lastTimeRedirect in 0..RANGE_CONTAINS_MS
    }

    private fun saveCurrentTimeRedirect() {
        with(sharedPref.edit()) {
            putLong(LAST_TIME_REDIRECT_KEY, System.currentTimeMillis())
            apply()
        }
    }

    /**
     * Read again on each access; both the time check and the save go through this file.
     */
    private val sharedPref: SharedPreferences
        get() = getSharedPreferences(DEEPLINK_PREF, Context.MODE_PRIVATE)

    /**
     * Uses the referring browser's package only when its id contains "chrome". Otherwise it uses
     * the system default browser. Either branch can yield null when the package has no launch
     * intent. The original link is copied onto any intent that is built.
     */
    private fun createBrowserLaunchIntent(browserId: String?): Intent? = when {
        browserId?.contains(CHROME_IDENTIFIER) == true -> packageManager.getLaunchIntentForPackage(
            browserId
        )
        else -> createDefaultBrowserLaunchIntent()
    }?.apply {
        data = intent.data
    }

    /**
     * Finds the default handler for a plain http view intent, then asks for that package's launch
     * intent rather than using the view intent itself.
     */
    private fun createDefaultBrowserLaunchIntent(): Intent? {
        val defaultBrowserIntent = Intent(ACTION_VIEW, Uri.parse(URL_SCHEME))
        val activityInfo: ResolveInfo? =
            packageManager.resolveActivity(defaultBrowserIntent, PackageManager.MATCH_DEFAULT_ONLY)

        return activityInfo?.activityInfo?.packageName?.let {
            packageManager.getLaunchIntentForPackage(it)
        }
    }

    /**
     * Carries only the link data to the dispatch screen.
     */
    private fun createDeeplinkDispatchIntent() = Intent(
        baseContext,
        TorvilioDeeplinkDispatchActivity::class.java
    ).apply {
        data = intent.data
    }
}
