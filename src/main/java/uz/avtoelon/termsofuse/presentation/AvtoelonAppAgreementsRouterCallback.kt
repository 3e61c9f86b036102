package uz.avtoelon.termsofuse.presentation

import android.content.Context

import kz.albevo.authentication.presentation.callback.AppAgreementsRouterCallback

import uz.avtoelon.R
import uz.avtoelon.web.WebRouter

class AvtoelonAppAgreementsRouterCallback constructor(
    override val url: String,
    override val fullAgreementsText: String = "",
    private val webRouter: WebRouter
) : AppAgreementsRouterCallback {

    /**
     * Always opens the constructor url, not urlFromModule, through the web router intent titled
     * with the terms-of-use string.
     */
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
