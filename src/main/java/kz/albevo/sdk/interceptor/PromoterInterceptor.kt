/*
 * Adds a promoter-key header only when the settings editor holds a non-empty promoter key, and
 * returns an empty map otherwise. The key is read on every call.
 */
package kz.albevo.sdk.interceptor

import kz.albevo.network.interceptor.InterceptorWrapper
import kz.albevo.sdk.util.Settings

class PromoterInterceptor(private val editor: Settings.Editor) : InterceptorWrapper() {

    override fun getHeaders(): Map<String, String> {
        val headers = mutableMapOf<String, String>()
        val promoterKey = getSavedKey()
        if (promoterKey != null) {
            headers += PROMOTER_HEADER_KEY to promoterKey
        }
        return headers
    }

    /**
     * A missing entry falls back to the empty default, so a missing value and an empty stored
     * value both give null and no header.
     */
    private fun getSavedKey(): String? = editor
        .getString(PROMOTER_KEY_KEY, DEFAULT_KEY)
        .run { if (isEmpty()) null else this }

}

private const val PROMOTER_HEADER_KEY = "promoter-key"
private const val PROMOTER_KEY_KEY = "promoter_key"
private const val DEFAULT_KEY = ""
