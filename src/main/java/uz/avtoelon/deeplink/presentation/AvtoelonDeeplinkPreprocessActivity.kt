/*
 * Decides, on each start, whether an incoming link should go back to a browser or on into the app,
 * and then finishes at once without showing anything. onCreate first hands the activity to the
 * app-link analytics handler. getBrowserIntent then checks the referrer and the link text against
 * the sign-in and /my patterns, and checks a five-second window kept in private shared
 * preferences. When any check matches, it saves the current time so that a quick repeat is also
 * sent out, and it builds a browser launch intent carrying the same data. Otherwise, or when no
 * browser intent can be built, the link goes to AvtoelonDeeplinkDispatchActivity.
 */
package uz.avtoelon.deeplink.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.core.content.edit
import org.koin.android.ext.android.inject
import kz.albevo.applinking.AppLinkingAnalyticsHandler
import kz.albevo.sdk.util.Logger
import uz.avtoelon.ui.BaseActivity

private const val TOKEN_KEY = "token"
private const val TORVILIO_SIGN_IN = "/signin"
private const val TORVILIO_MY = "/my"
private const val ID_TORVILIO_KZ = "auth.portal.example"
private const val LAST_TIME_REDIRECT_KEY = "last_redirect"
private const val DEEPLINK_PREF = "deeplink_pref"
private const val URL_SCHEME = "http://"
private const val CHROME_IDENTIFIER = "chrome"
/**
 * Length of the window, 5000 ms, after a saved redirect during which any further link is also sent
 * to the browser.
 */
private val RANGE_CONTAINS_MS = 5 * 1000

private val TAG = Logger.makeLogTag("AvtoelonDeeplinkPreprocessActivity")

class AvtoelonDeeplinkPreprocessActivity : BaseActivity() {

    private val appLinkingAnalyticsFacade: AppLinkingAnalyticsHandler by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initDynamicLinksAnalytics()

        val browserIntent = getBrowserIntent()
        // A null result means either that no redirect condition matched or that no browser could
        // be resolved, and both cases fall through to in-app dispatch.
        if (browserIntent != null)
            startActivity(browserIntent)
        else
            startActivity(createDeeplinkDispatchIntent())

        // Finishing right after starting the next screen keeps this trampoline activity off the
        // back stack.
        finish()
    }

    private fun initDynamicLinksAnalytics() = appLinkingAnalyticsFacade.handleAppLinkAnalytics(this)

    private fun createDeeplinkDispatchIntent(): Intent =
        Intent(baseContext, AvtoelonDeeplinkDispatchActivity::class.java)
            .apply {
                // The original link is forwarded unchanged, so the dispatcher receives the same
                // URI that reached this activity.
                data = intent.data
            }

    private fun getBrowserIntent(): Intent? {
        val extras = intent.extras
        val uri = intent.data?.toString()
        val browser = getBrowser(extras)
        val referrer = getReferrer(extras)
        // The timestamp is written on every match, before the browser is resolved, which restarts
        // the five-second window for the next link.
        return if (hasRedirectReferrer(uri, referrer)) {
            saveCurrentTimeRedirect()
            setResult(Activity.RESULT_CANCELED)
            createBrowserLaunchIntent(browser)
        } else {
            null
        }
    }

    private fun getBrowser(extras: Bundle?): String? {
        return if (extras != null) {
            // Reads the Browser.EXTRA_APPLICATION_ID extra, the package of the browser that fired
            // the link, when that browser set one.
            val browser = extras.get("com.android.browser.application_id")
            browser?.toString()
        } else {
            null
        }
    }

    private fun getReferrer(extras: Bundle?): String? {
        return if (extras != null) {
            // Same key as Intent.EXTRA_REFERRER, read through get() and toString() so a Uri or a
            // String value both become text.
            val referrer = extras.get("android.intent.extra.REFERRER")
            referrer?.toString()
        } else {
            null
        }
    }

    // Any one of the three checks is enough. Because || short-circuits, preferences are read only
    // when both string checks fail.
    private fun hasRedirectReferrer(uri: String?, referrer: String?): Boolean =
        isReferrer(referrer) || isBlockedUri(uri) || isLastRedirectNotExpired()

    /**
     *  Проверяет, пришёл ли referrer с хоста авторизации
     *  или со страниц /my, /signin.
     */
    private fun isReferrer(referrer: String?): Boolean =
        referrer?.contains(ID_TORVILIO_KZ) == true ||
            referrer?.contains(TORVILIO_MY) == true ||
            referrer?.contains(TORVILIO_SIGN_IN) == true

    /**
     * Если ссылка содержит /my и "token" или содержит /signin,
     * то открываем её в браузере, а не в приложении.
     */
    private fun isBlockedUri(uri: String?): Boolean =
        uri?.contains(TORVILIO_MY) == true && uri.contains(TOKEN_KEY) ||
            uri?.contains(TORVILIO_SIGN_IN) == true

    /**
     * Если с последнего перенаправления прошло не больше RANGE_CONTAINS_MS,
     * то опять редиректить в приложение не нужно
     */
    private fun isLastRedirectNotExpired(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // The default of -1 marks that no redirect has been saved yet.
        var lastRedirect = getSharedPref().getLong(LAST_TIME_REDIRECT_KEY, -1)
        // Turns the stored timestamp into elapsed time. Saved at 10000 with now at 13000 gives
        // 3000, inside 0..5000, so true. An elapsed time of 7000 gives false, and the untouched -1
        // lies outside the range, so it gives false too.
        if (lastRedirect > 0) lastRedirect = currentTimeMillis - lastRedirect
        return lastRedirect in 0..RANGE_CONTAINS_MS
    }

    private fun saveCurrentTimeRedirect() {
        // The androidx edit extension applies the change asynchronously unless commit is
        // requested.
        getSharedPref().edit { putLong(LAST_TIME_REDIRECT_KEY, System.currentTimeMillis()) }
    }

    // MODE_PRIVATE keeps this file to the app; the same file is both written here and read by the
    // time check.
    private fun getSharedPref(): SharedPreferences =
        getSharedPreferences(DEEPLINK_PREF, Context.MODE_PRIVATE)

    private fun createBrowserLaunchIntent(browserId: String?): Intent? {
        // A Chrome package is relaunched directly by its id. Every other browser, or a missing id,
        // goes through the system default handler for web links.
        val launchIntent = if (browserId?.contains(CHROME_IDENTIFIER) == true) {
            packageManager.getLaunchIntentForPackage(browserId)
        } else {
            createDefaultBrowserLaunchIntent()
        }
        return launchIntent?.also {
            // The launched browser gets the same link as data that this activity received.
            it.data = intent.data
        }
    }

    private fun createDefaultBrowserLaunchIntent(): Intent? {
        val browserIntent = Intent(Intent.ACTION_VIEW).also {
            // A bare http URI is enough to ask the system which activity handles web links by
            // default.
            it.data = Uri.parse(URL_SCHEME)
        }
        val resolveInfo = packageManager.resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)

        // Any null step in the chain yields null, which sends the caller back to in-app dispatch.
        return resolveInfo?.activityInfo?.packageName?.let {
            packageManager.getLaunchIntentForPackage(it)
        }
    }
}
