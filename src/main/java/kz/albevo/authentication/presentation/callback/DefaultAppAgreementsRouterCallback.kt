/*
 * Open fallback implementation: opening terms does nothing and both getters return empty strings,
 * so subclasses override only what they need.
 */
package kz.albevo.authentication.presentation.callback

import android.content.Context

open class DefaultAppAgreementsRouterCallback : AppAgreementsRouterCallback {

    /**
     * No default is declared here because Kotlin overrides inherit the interface's default for
     * urlFromModule.
     */
    override fun openTermsOfUse(context: Context, urlFromModule: String) {
        // NO-OP
    }

    override fun getUrl(): String = ""
    override fun getFullAgreementsText(): String = ""
}
