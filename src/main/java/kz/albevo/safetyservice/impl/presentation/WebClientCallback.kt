package kz.albevo.safetyservice.impl.presentation

/**
 * Page-load lifecycle hooks a web client reports to; RecaptchaViewModel implements them.
 */
interface WebClientCallback {
    fun onPageLoadStarted()

    fun onPageLoaded(url: String)

    fun onPageLoadFailed(url: String)
}
