/*
 * Decides which WebView load errors may be shown by checking membership in a fixed set of four
 * codes, so any other code, including zero, returns false.
 */
package uz.avtoelon.news.presentation.webview

class NewsWebTrackedErrorCodesProvider {

    companion object {
        // WebView load error codes
        private const val CONNECTION_REFUSED_ERROR_CODE = -6
        private const val BAD_URL_ERROR_CODE = -12
        private const val TIMEOUT_ERROR_CODE = -8
        private const val NAME_NOT_RESOLVED_CODE = -2
    }

    private val trackedErrorCodesSet: Set<Int> = setOf(
        CONNECTION_REFUSED_ERROR_CODE,
        BAD_URL_ERROR_CODE,
        TIMEOUT_ERROR_CODE,
        NAME_NOT_RESOLVED_CODE
    )

    fun canShowErrorForCode(errorCode: Int) = errorCode in trackedErrorCodesSet
}
