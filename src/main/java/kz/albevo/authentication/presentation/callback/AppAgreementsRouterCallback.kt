/*
 * Contract for opening the terms of use and for supplying the agreements URL and the full
 * agreements text.
 */
package kz.albevo.authentication.presentation.callback

import android.content.Context

interface AppAgreementsRouterCallback {

    fun openTermsOfUse(
        context: Context,
        urlFromModule: String = EMPTY_STRING
    )

    fun getUrl(): String
    fun getFullAgreementsText(): String
}

private const val EMPTY_STRING = ""
