/*
 * Hands out the CDN cookie string while refreshing it in the background. When the cookie is
 * missing, empty or expired, getCookies starts at most one load on the IO context and returns an
 * empty string. A later call then picks up the saved cookie. Loads only start after enableLoadCdn,
 * and cancelAndSetCookiesInvalid cancels a running load and clears the stored host. The
 * connectivity receiver is registered once, during construction.
 */
package kz.albevo.cdnmanager.domain.facade

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.cdnmanager.domain.broadcastreceiver.CdnInternetConnectionReceiverRegisterer
import kz.albevo.cdnmanager.domain.repository.CookiesRepository
import kz.albevo.cdnmanager.domain.usecase.ExpireCookiesUseCase
import kz.albevo.cdnmanager.domain.usecase.LoadCdnUseCase
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrNull

private const val TAG = "DefaultCdnCookiesFacade"

internal class DefaultCdnCookiesFacade(
    private val cookiesRepository: CookiesRepository,
    private val loadCdnUseCase: LoadCdnUseCase,
    private val expireCookiesUseCase: ExpireCookiesUseCase,
    cdnInternetConnectionReceiverRegisterer: CdnInternetConnectionReceiverRegisterer,
    ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineScope, CdnCookiesFacade {

    /**
     * isLoading is derived from this job. Once the job has finished or been cancelled, a new load
     * can start.
     */
    private var loadJob: Job? = null

    private var isLoadCdnEnabled: Boolean = false

    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = ioContext + job

    init {
        cdnInternetConnectionReceiverRegisterer.register()
    }

    override fun getCookies(): String {
        // While a load is running, callers get an empty string rather than the old cookie.
        if (isLoading) {
            return ""
        }

        val cookies = getCookiesOrNull()

        if (shouldRefreshCdn(cookies)) {
            refreshCdnAsync()
            return ""
        }

        return cookies.orEmpty()
    }

    override fun getCdnHost(): String? {
        // For "cdn=h1/", this takes the element after the first "=" and strips every slash, giving
        // "h1". With no "=", it returns null.
        return getCookiesOrNull()?.split("=")?.getOrNull(1)?.replace("/", "")
    }

    override fun cancelAndSetCookiesInvalid() {
        if (isLoading) {
            loadJob?.cancel()
        }

        cookiesRepository.setCookiesInvalid()
    }

    override fun enableLoadCdn() {
        isLoadCdnEnabled = true
    }

    override fun disableLoadCdn() {
        isLoadCdnEnabled = false
    }

    private fun getCookiesOrNull(): String? = cookiesRepository.getCookies().getOrNull()

    private fun shouldRefreshCdn(cookies: String?): Boolean {
        // True for a null or empty cookie, or when the use case reports the cookie as expired.
        return cookies.isNullOrEmpty() || expireCookiesUseCase.isExpired()
    }

    private fun refreshCdnAsync() {
        // If loading is disabled, getCookies keeps returning an empty string until enableLoadCdn
        // is called.
        if (!isLoadCdnEnabled) {
            return
        }

        if (isLoading) {
            return
        }

        // Errors from the use case are only logged. A successful result is discarded here, because
        // the use case is expected to save the host itself.
        loadJob = launch {
            when (val response = loadCdnUseCase.execute()) {
                is Response.Error -> Logger.e(
                    TAG,
                    "load cdn failed",
                    Exception(response.error)
                )

                else -> Unit
            }
        }
    }

    private val isLoading: Boolean get() = loadJob?.isActive == true
}
