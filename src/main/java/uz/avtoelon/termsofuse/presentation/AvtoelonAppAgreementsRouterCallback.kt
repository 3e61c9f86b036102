/*
 * Supplies the authentication module's agreements callback with a fixed URL and agreements text,
 * and opens the terms of use by starting the web-screen intent built by WebRouter under the
 * settings terms title. openTermsOfUse loads the constructor url; urlFromModule is not read.
 */
package uz.avtoelon.termsofuse.presentation

import android.content.Context

import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback

import uz.avtoelon.R
import uz.avtoelon.web.WebRouter

class AvtoelonAppAgreementsRouterCallback constructor(
    private val url: String,
    private val fullAgreementsText: String = "",
    private val webRouter: WebRouter
) : AppAgreementsRouterCallback {

    override fun getUrl(): String = url

    override fun getFullAgreementsText(): String = fullAgreementsText

    override fun openTermsOfUse(context: Context, urlFromModule: String) {
        context.startActivity(
            webRouter.createIntent(
                context = context,
                url = url,
                title = context.resources.getString(R.string.fragment_settings_terms_of_use_title)
            )
        )
    }
}
